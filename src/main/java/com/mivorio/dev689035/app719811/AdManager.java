/*
 * App-wide cache from asset path to drawable. A miss in loadThumbnail starts the given
 * ThumbnailTask, which later calls put, so the next lookup for that path returns at once.
 */
package com.mivorio.dev689035.app719811;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's image cache: one instance for the app, holding each loaded asset by its path.
 */
public class AdManager {

    private final Map<String, BitmapDrawable> images = new HashMap<>();

    public static AdManager getInstance(Context context) {
        // Requires the Application to be MivorioApplication, or the cast throws
        // ClassCastException.
        return ((MivorioApplication) context.getApplicationContext()).adManager;
    }

    /**
     * Returns the drawable held for assetPath, or null after starting target's load, which puts
     * its result here.
     */
    public BitmapDrawable loadThumbnail(String assetPath, ThumbnailTask target) {
        BitmapDrawable drawable = images.get(assetPath);
        if (drawable == null) {
            // Each miss starts another load, even while one for the same path is still running.
            target.load(this);
        }
        return drawable;
    }

    void put(String assetPath, BitmapDrawable drawable) {
        images.put(assetPath, drawable);
    }
}
