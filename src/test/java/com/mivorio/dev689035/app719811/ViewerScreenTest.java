/*
 * Exercises the viewer activity Gallery118688_Content. The tests cover opening it from a tapped
 * index cell, the default first page and caption visibility across recreation. They also check the
 * texture limits that MaxTextureSizeLinearLayout records into TextureLimits and that cap thumbnail
 * loads, and Up navigation. viewerIntent and page are static so other test classes reuse them.
 * TextureLimits is static state shared by every test in the JVM, so the @After hook resets it
 * after each one.
 */
package com.mivorio.dev689035.app719811;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class ViewerScreenTest {

    static Intent viewerIntent(Gallery118688 index, int position) {
        // findViewHolderForAdapterPosition gives null for a position the RecyclerView has not laid
        // out, so only visible cells can be clicked this way.
        index.recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(index).getNextStartedActivity();
    }

    static View page(Gallery118688_Content viewer, int position) {
        // Reads straight from the adapter's fragment references, so it only works for pages the
        // pager has already created and still holds.
        return viewer.pagerAdapter.fragmentRefs.get(position).get().getView();
    }

    static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @After
    public void unsetTextureLimits() {
        // Without this, the 64×48 recorded by the texture test would stay in the statics and bound
        // loads in whatever test runs next.
        TextureLimits.maxWidth = 0;
        TextureLimits.maxHeight = 0;
    }

    @Test
    public void tapOpensViewerAtThatPhotoAndSwipeShowsTheNext() {
        Intent intent = viewerIntent(IndexScreenTest.launch(), 1);
        assertEquals(Gallery118688_Content.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("index_position", -1));

        Gallery118688_Content viewer = Robolectric.buildActivity(Gallery118688_Content.class, intent).setup().get();
        assertEquals(1, viewer.pager.getCurrentItem());
        View page = page(viewer, 1);
        assertEquals("Green", text(page, R.id.title));
        assertEquals("A green circle", text(page, R.id.caption));
        final ImageView photo = page.findViewById(R.id.photo);
        // The photo loads off the main thread, so the test polls for the drawable instead of
        // asserting at once.
        Await.until(() -> photo.getDrawable() != null);

        // A smooth scroll animates, so the current item only reaches 2 after the wait below.
        viewer.pager.setCurrentItem(2, true);
        Await.until(() -> viewer.pager.getCurrentItem() == 2);
        assertEquals("Blue", text(page(viewer, 2), R.id.title));
    }

    @Test
    public void withoutIndexPositionTheFirstPageShows() {
        Gallery118688_Content viewer = Robolectric.buildActivity(Gallery118688_Content.class).setup().get();
        assertEquals(0, viewer.pager.getCurrentItem());
        assertEquals("Red", text(page(viewer, 0), R.id.title));
    }

    @Test
    public void captionStateSurvivesRecreation() {
        ActivityController<Gallery118688_Content> controller = Robolectric.buildActivity(Gallery118688_Content.class).setup();
        assertEquals(View.GONE, page(controller.get(), 0).findViewById(R.id.caption).getVisibility());
        // Toggling the captions item changes every created page, which is why both page 0 and page
        // 1 are checked.
        controller.get().onOptionsItemSelected(new RoboMenuItem(R.id.captions));
        assertEquals(View.VISIBLE, page(controller.get(), 0).findViewById(R.id.caption).getVisibility());
        assertEquals(View.VISIBLE, page(controller.get(), 1).findViewById(R.id.caption).getVisibility());

        // Destroys and rebuilds the activity through its saved instance state, so the visible
        // caption shows the toggle was saved and restored.
        controller.recreate();
        assertEquals(View.VISIBLE, page(controller.get(), 0).findViewById(R.id.caption).getVisibility());

        // A saved bundle without the key shows the captions.
        Gallery118688_Content fromBundle = Robolectric.buildActivity(Gallery118688_Content.class).setup(new Bundle()).get();
        assertEquals(View.VISIBLE, page(fromBundle, 0).findViewById(R.id.caption).getVisibility());
    }

    private static Canvas acceleratedCanvas(final int maxWidth, final int maxHeight) {
        // A 10×10 bitmap canvas that claims hardware acceleration and reports the given maximum
        // bitmap size. This gives the layout accelerated limits to read when it is drawn.
        return new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)) {
            @Override
            public boolean isHardwareAccelerated() {
                return true;
            }

            @Override
            public int getMaximumBitmapWidth() {
                return maxWidth;
            }

            @Override
            public int getMaximumBitmapHeight() {
                return maxHeight;
            }
        };
    }

    @Test
    public void firstAcceleratedDrawRecordsTheLimitsThatBoundLoads() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(context);
        parent.addView(new MaxTextureSizeLinearLayout(context, null));
        parent.draw(acceleratedCanvas(64, 48));
        // A second accelerated draw with 8×8 leaves 64×48 in place, showing that only the first
        // accelerated draw is recorded.
        parent.draw(acceleratedCanvas(8, 8));
        assertEquals(64, TextureLimits.maxWidth);
        assertEquals(48, TextureLimits.maxHeight);

        final ImageView view = new ImageView(context);
        // At 640×480 the view is far larger than 64×48, so the size assertion shows the recorded
        // limits, not the view size, bound the decoded bitmap.
        view.layout(0, 0, 640, 480);
        String path = IndexScreenTest.DIR + "photo_1.jpg";
        view.setTag(path);
        AdManager.getInstance(context).loadThumbnail(path, new ThumbnailTask(view, path));
        Await.until(() -> view.getDrawable() != null);
        Bitmap loaded = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertTrue(loaded.getWidth() <= 64 && loaded.getHeight() <= 48);
    }

    @Test
    public void upReturnsToTheIndex() {
        Gallery118688_Content viewer = Robolectric.buildActivity(Gallery118688_Content.class).setup().get();
        viewer.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        Intent up = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Gallery118688.class.getName(), up.getComponent().getClassName());
        // CLEAR_TOP brings an existing index in the task forward and finishes the activities above
        // it, instead of stacking a new index.
        assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
