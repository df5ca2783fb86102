/*
 * Drives the share flows of both screens and the FileAssetProvider. Helpers build context and
 * options menus the way the framework would, read the chooser a share started, and load asset
 * bytes for comparison. Each test checks the shared Uri under PROVIDER. The provider test also
 * checks what query and openAssetFileDescriptor return for present and missing assets.
 */
package com.mivorio.dev689035.app719811;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.android.internal.view.menu.MenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * Each shared Uri is this prefix followed by the asset path under IndexScreenTest.DIR.
     */
    static final String PROVIDER = "content://com.mivorio.dev689035.app719811.provider.FileAssetProvider/";

    /** Long-presses a view into a context menu and picks the entry of that group. */
    static MenuItem contextItem(Activity activity, View view, int group) {
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        // createContextMenu calls the listener that registerForContextMenu installed, so the
        // screen's own menu code fills the builder.
        view.createContextMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getGroupId() == group) {
                return menu.getItem(i);
            }
        }
        // Null when no entry belongs to that group.
        return null;
    }

    static MenuItem optionsItem(Activity activity, int id) {
        MenuBuilder menu = new MenuBuilder(activity);
        // The activity inflates its real options menu into this builder, so findItem sees the same
        // ids.
        activity.onCreateOptionsMenu(menu);
        return menu.findItem(id);
    }

    static byte[] read(InputStream in) throws IOException {
        // try-with-resources closes the stream even when reading fails.
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    static byte[] asset(String name) throws IOException {
        return read(RuntimeEnvironment.getApplication().getAssets().open(IndexScreenTest.DIR + name));
    }

    private static Uri sharedStream(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so two calls read two separate
        // starts in order.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Before
    public void createProvider() {
        // Registers the provider before each test so resolver calls for its authority reach it.
        Robolectric.buildContentProvider(FileAssetProvider.class).create();
    }

    @Test
    public void indexContextMenuSharesAStreamOfThePhotoBytes() throws IOException {
        Gallery118688 index = IndexScreenTest.launch();
        // The cell at position 1 is expected to share photo_2.jpg.
        View cell = index.recyclerView.findViewHolderForAdapterPosition(1).itemView;
        index.onContextItemSelected(contextItem(index, cell, 3));

        Uri stream = sharedStream(index);
        assertEquals(PROVIDER + IndexScreenTest.DIR + "photo_2.jpg", stream.toString());
        ContentResolver resolver = index.getContentResolver();
        // Reading through the resolver shows the provider serves the asset's exact bytes, not just
        // a matching Uri.
        assertArrayEquals(asset("photo_2.jpg"), read(resolver.openAssetFileDescriptor(stream, "r").createInputStream()));
    }

    @Test
    public void viewerShareItemAndContextMenuShareThePageShown() {
        // Opened at position 2, the viewer should share photo_3.jpg both from the options item and
        // from the page's long-press menu.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery118688_Content.class).putExtra("index_position", 2);
        Gallery118688_Content viewer = Robolectric.buildActivity(Gallery118688_Content.class, intent).setup().get();
        String expected = PROVIDER + IndexScreenTest.DIR + "photo_3.jpg";

        viewer.onOptionsItemSelected(optionsItem(viewer, R.id.share));
        assertEquals(expected, sharedStream(viewer).toString());

        View photo = ViewerScreenTest.page(viewer, 2).findViewById(R.id.photo);
        viewer.onContextItemSelected(contextItem(viewer, photo, 3));
        // Each share is read separately, so both paths must start their own chooser.
        assertEquals(expected, sharedStream(viewer).toString());
    }

    @Test
    public void providerMeasuresAssetsAndNamesTheMissingOnes() throws IOException {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri present = Uri.parse(PROVIDER + IndexScreenTest.DIR + "photo_1.jpg");
        // A present asset yields one row named by the last path segment, with a size equal to the
        // asset's byte length.
        try (Cursor cursor = resolver.query(present, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("photo_1.jpg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)));
            assertEquals(asset("photo_1.jpg").length, cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE)));
        }

        Uri missing = Uri.parse(PROVIDER + IndexScreenTest.DIR + "missing.jpg");
        try (Cursor cursor = resolver.query(missing, null, null, null, null)) {
            // For a missing asset the row still has a name but no SIZE column, so getColumnIndex
            // gives -1.
            assertEquals(-1, cursor.getColumnIndex(MediaStore.MediaColumns.SIZE));
            assertTrue(cursor.moveToFirst());
            assertEquals("missing.jpg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)));
        }
        try {
            resolver.openAssetFileDescriptor(missing, "r");
            fail("a missing asset opened");
        } catch (FileNotFoundException e) {
            // The message carries the full Uri, so the failing asset can be identified from it.
            assertEquals("Unable to open " + missing, e.getMessage());
        }
    }
}
