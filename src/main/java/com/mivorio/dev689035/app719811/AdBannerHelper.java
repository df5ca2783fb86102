/*
 * Decides banner visibility per screen. loadBanner records a layout with its activity and applies
 * shouldShowBanner() at once. refreshBanners reapplies it to every recorded layout whose activity
 * still exists.
 */
package com.mivorio.dev689035.app719811;

import android.view.View;
import android.widget.LinearLayout;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps each screen's banner place shown only where the screen's shouldShowBanner() says so;
 * elsewhere the place takes no room.
 */
public final class AdBannerHelper {

    /**
     * Layouts are weak keys and activities sit behind WeakReference, so this static map never
     * keeps a screen alive; a strong value would reach its own key through the activity's views.
     */
    private static final Map<LinearLayout, WeakReference<MivorioActivity>> banners = new WeakHashMap<>();

    private AdBannerHelper() {
    }

    public static void loadBanner(MivorioActivity activity, LinearLayout layout) {
        loadBanner(activity, layout, AdSize.Type.CONTENT);
    }

    public static void loadBanner(MivorioActivity activity, LinearLayout layout, AdSize.Type type) {
        banners.put(layout, new WeakReference<>(activity));
        showBanner(activity, layout);
    }

    public static void refreshBanners() {
        // Entries whose activity was collected are skipped, not removed; the key drops out once
        // its layout is collected.
        for (Map.Entry<LinearLayout, WeakReference<MivorioActivity>> banner : banners.entrySet()) {
            MivorioActivity activity = banner.getValue().get();
            if (activity != null) {
                showBanner(activity, banner.getKey());
            }
        }
    }

    private static void showBanner(MivorioActivity activity, LinearLayout layout) {
        layout.setVisibility(activity.shouldShowBanner() ? View.VISIBLE : View.GONE);
    }
}
