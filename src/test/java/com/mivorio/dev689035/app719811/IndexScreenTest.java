/*
 * Checks the launcher screen on a 360x640 dp xxhdpi display. launch() starts the activity named by
 * the package's launcher intent, and thumbnail() finds one cell's image view. The tests cover
 * column count, cell width and each thumbnail being filled with its tag cleared. They also check
 * that a cached path fills during rebind, and that a late result skips a view rebound to another
 * path yet stays cached.
 */
package com.mivorio.dev689035.app719811;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class IndexScreenTest {

    /**
     * Asset folder prefix, shared with ShareTest for asset paths and provider Uris.
     */
    static final String DIR = "Gallery118688/gallery_719811_689035_118688/";

    static Gallery118688 launch() {
        Application app = RuntimeEnvironment.getApplication();
        // Resolving through the package manager checks that the manifest marks Gallery118688 as
        // the launcher entry.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Gallery118688.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(Gallery118688.class, launch).setup().get();
    }

    static ImageView thumbnail(Gallery118688 activity, int position) {
        // Only positions that setup() laid out have a holder; others give null here.
        RecyclerView.ViewHolder holder = activity.recyclerView.findViewHolderForAdapterPosition(position);
        return holder.itemView.findViewById(R.id.thumbnail);
    }

    @Test
    public void launcherShowsOneThumbnailPerPhotoInColumnsFromTheDisplay() {
        Gallery118688 activity = launch();

        // 1080x1920: min(360, 640) = 360, so 3 columns of 360.
        assertEquals(3, ((GridLayoutManager) activity.recyclerView.getLayoutManager()).getSpanCount());
        assertEquals(3, activity.photoAdapter.getItemCount());
        for (int i = 0; i < 3; i++) {
            final ImageView view = thumbnail(activity, i);
            assertEquals(360, view.getLayoutParams().width);
            Await.until(() -> view.getDrawable() != null);
            // A null tag shows the drawable came from the cache or from a ThumbnailTask whose path
            // matched.
            assertNull(view.getTag());
        }
    }

    @Test
    public void cachedPathShowsAtOnceAndLateResultSkipsReboundView() {
        Gallery118688 activity = launch();
        final ImageView view = thumbnail(activity, 0);
        Await.until(() -> view.getDrawable() != null);
        Gallery118688.PhotoAdapter.ThumbnailHolder holder = (Gallery118688.PhotoAdapter.ThumbnailHolder)
                activity.recyclerView.findViewHolderForAdapterPosition(0);

        view.setImageDrawable(null);
        // After the first load the path is cached, so rebinding sets the drawable within the call
        // and clears the tag again.
        activity.photoAdapter.onBindViewHolder(holder, 0);
        assertNotNull(view.getDrawable());
        assertNull(view.getTag());

        // A result for thumb_3 arrives after the view was rebound to thumb_2.
        ImageView rebound = new ImageView(activity);
        rebound.setTag(DIR + "thumb_2.jpg");
        ThumbnailTask late = new ThumbnailTask(rebound, DIR + "thumb_3.jpg");
        AdManager cache = AdManager.getInstance(activity);
        // load() hands the task its cache, which onResourceReady writes to; it also starts a real
        // Glide request.
        late.load(cache);
        // Calling onResourceReady directly makes the result arrive while the tag still names
        // thumb_2.
        late.onResourceReady(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), null);
        assertNull(rebound.getDrawable());
        assertEquals(DIR + "thumb_2.jpg", rebound.getTag());
        // Passing late again starts no load, because the path is now cached.
        BitmapDrawable held = cache.loadThumbnail(DIR + "thumb_3.jpg", late);
        assertNotNull(held);
        assertFalse(held.getBitmap().isRecycled());
    }
}
