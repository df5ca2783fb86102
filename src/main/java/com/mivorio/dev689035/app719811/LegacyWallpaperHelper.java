/*
 * Asks the package manager whether activities exist for ATTACH_DATA of images or for
 * SET_WALLPAPER, and can start the SET_WALLPAPER picker. Every probe goes through resolves(),
 * which needs MivorioApplication to have finished onCreate.
 */
package com.mivorio.dev689035.app719811;

import android.app.Activity;
import android.content.Intent;

/**
 * What the device offers for setting a wallpaper besides the "set as" chooser.
 */
public final class LegacyWallpaperHelper {

    private LegacyWallpaperHelper() {
    }

    /**
     * True where an app on the device takes an image through ATTACH_DATA.
     */
    public static boolean supportsChooser() {
        return resolves(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
    }

    /**
     * True where the device has a wallpaper picker to fall back on.
     */
    public static boolean hasFallback() {
        return resolves(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    /**
     * Opens the device's wallpaper picker.
     */
    public static void applyFallback(Activity activity) {
        // Nothing is checked here: with no matching activity, startActivity throws
        // ActivityNotFoundException, so call hasFallback() first.
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    private static boolean resolves(Intent intent) {
        // resolveActivity gives null when no installed activity matches the intent.
        return intent.resolveActivity(MivorioApplication.getInstance().getPackageManager()) != null;
    }
}
