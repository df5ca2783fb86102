/*
 * Combines two WallpaperManager checks, asked only on N and later, into one flag; needs
 * MivorioApplication to have finished onCreate.
 */
package com.mivorio.dev689035.app719811;

import android.app.WallpaperManager;
import android.os.Build;

/**
 * Asks the device whether the app can set a wallpaper.
 */
public final class WallpaperSupport {

    private WallpaperSupport() {
    }

    /**
     * True where the device has no wallpaper, or does not let this app set one.
     */
    public static boolean isUnavailable() {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(MivorioApplication.getInstance());
        // Below N the answer is always false without asking the manager; from N on it is true when
        // either check fails.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && !(wallpaperManager.isWallpaperSupported() && wallpaperManager.isSetWallpaperAllowed());
    }
}
