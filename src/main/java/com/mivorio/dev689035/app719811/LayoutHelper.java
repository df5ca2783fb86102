/*
 * Converts the fixed 50 dp banner height to pixels for the current display.
 */
package com.mivorio.dev689035.app719811;

import android.content.Context;
import android.util.TypedValue;

/**
 * Screen measures for the banner.
 */
public final class LayoutHelper {

    private LayoutHelper() {
    }

    /**
     * The banner's height in pixels on this screen: 50 dp.
     */
    public static int getAdSize(Context context) {
        // The cast truncates: xxhdpi's 3.0 gives 150 px, and a density of 1.33 gives 66.5, stored
        // as 66.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, context.getResources().getDisplayMetrics());
    }
}
