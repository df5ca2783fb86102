/*
 * Tests setting a photo as wallpaper from the index context menu and the viewer options menu. The
 * photo is copied into Pictures/Charmander Wallpaper and offered through a chooser wrapping
 * ACTION_ATTACH_DATA with a content URI. Without WRITE_EXTERNAL_STORAGE, the request waits for the
 * permission result. With no activity to handle the chooser, WallpaperManager is set directly and
 * a toast follows the change broadcast. When wallpaper is unsupported, the menu entries are
 * missing.
 */
package com.mivorio.dev689035.app719811;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static File copy(String name) {
        // Builds the expected destination path only; the file may not exist yet.
        return new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Charmander Wallpaper"), name);
    }

    private static void setFromIndex(Gallery118688 index, int position) {
        View cell = index.recyclerView.findViewHolderForAdapterPosition(position).itemView;
        // Picks context item 1 on the cell, the same entry the last test expects to be absent when
        // wallpaper is unsupported.
        index.onContextItemSelected(ShareTest.contextItem(index, cell, 1));
    }

    private void grant() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void indexCopiesThePhotoAndOffersItToSetAs() throws IOException {
        grant();
        Gallery118688 index = IndexScreenTest.launch();
        setFromIndex(index, 1);

        // Positions start at 0 and file names at 1, so position 1 must produce a byte-for-byte
        // copy of photo_2.jpg.
        assertArrayEquals(ShareTest.asset("photo_2.jpg"), ShareTest.read(new FileInputStream(copy("wallpaper.jpg"))));
        Intent chooser = shadowOf(index).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // A content URI rather than a file path, so the receiving app reads the copy through a
        // provider.
        assertEquals(ContentResolver.SCHEME_CONTENT, attach.getData().getScheme());

        setFromIndex(index, 1);
        // Setting the same photo again does not overwrite the first copy; it is written under the
        // next free name, wallpaper1.jpg.
        assertArrayEquals(ShareTest.asset("photo_2.jpg"), ShareTest.read(new FileInputStream(copy("wallpaper1.jpg"))));
    }

    @Test
    public void withoutPermissionTheGrantSetsTheRememberedPhoto() throws IOException {
        Gallery118688 index = IndexScreenTest.launch();
        setFromIndex(index, 2);
        assertFalse(copy("wallpaper.jpg").exists());
        // Nothing is copied before the grant; request code 2 is what the activity used, and the
        // result below must carry the same code.
        assertEquals(2, shadowOf(index).getLastRequestedPermission().requestCode);

        grant();
        // The permission is granted before the result is delivered, so the activity's check passes
        // and it copies the remembered position 2, photo_3.jpg.
        index.onRequestPermissionsResult(2, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertArrayEquals(ShareTest.asset("photo_3.jpg"), ShareTest.read(new FileInputStream(copy("wallpaper.jpg"))));
    }

    @Test
    public void withNoChooserTheWallpaperIsWrittenAndOnlyItsBroadcastToasts() {
        grant();
        // Makes startActivity throw when no activity resolves the intent, so the chooser cannot
        // start and the wallpaper must be set through WallpaperManager.
        shadowOf(app).checkActivities(true);
        Gallery118688 index = IndexScreenTest.launch();
        Intent changed = new Intent(Intent.ACTION_WALLPAPER_CHANGED);

        app.sendBroadcast(changed);
        shadowOf(Looper.getMainLooper()).idle();
        // A change broadcast before the app has set anything gives no toast, so the toast is tied
        // to the app's own change.
        assertNull(ShadowToast.getLatestToast());

        setFromIndex(index, 0);
        // The shadow keeps the bitmap set for the system wallpaper, so non-null proves the direct
        // set happened.
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        app.sendBroadcast(changed);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void viewerMenuItemSetsThePageShown() throws IOException {
        grant();
        Intent intent = new Intent(app, Gallery118688_Content.class).putExtra("index_position", 2);
        Gallery118688_Content viewer = Robolectric.buildActivity(Gallery118688_Content.class, intent).setup().get();
        viewer.onOptionsItemSelected(ShareTest.optionsItem(viewer, R.id.set_as_wallpaper));
        assertArrayEquals(ShareTest.asset("photo_3.jpg"), ShareTest.read(new FileInputStream(copy("wallpaper.jpg"))));
    }

    @Test
    public void whereTheDeviceTakesNoWallpaperTheEntriesAreGone() {
        // Set before launch so the menus are built with wallpaper support already off.
        shadowOf(WallpaperManager.getInstance(app)).setIsWallpaperSupported(false);
        Gallery118688 index = IndexScreenTest.launch();
        View cell = index.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertNull(ShareTest.contextItem(index, cell, 1));

        Gallery118688_Content viewer = Robolectric.buildActivity(Gallery118688_Content.class).setup().get();
        assertNull(ShareTest.optionsItem(viewer, R.id.set_as_wallpaper));
        assertNull(ShareTest.contextItem(viewer, ViewerScreenTest.page(viewer, 0).findViewById(R.id.photo), 1));
    }
}
