/*
 * Test-only stand-in: Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 class in its
 * method signatures, and SDK 35's android-all lacks it, so WallpaperManager could not load in
 * tests without it. Nothing calls it.
 */
package android.app.wallpaper;

/**
 * Empty on purpose: only its fully qualified name has to resolve when classes load.
 */
public final class WallpaperDescription {
}
