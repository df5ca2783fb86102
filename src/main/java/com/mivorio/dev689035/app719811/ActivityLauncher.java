/*
 * Routes every screen start through the app's single interstitial helper. The start is wrapped in
 * a Runnable and handed to requestShow, which runs it at once or keeps it until the ad flow lets
 * it go.
 */
package com.mivorio.dev689035.app719811;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts a screen after the app's interstitial helper has had its chance to show an ad.
 */
public final class ActivityLauncher {

    private ActivityLauncher() {
    }

    public static void start(final Activity activity, final Intent intent) {
        MivorioApplication.getInstance().getInterstitialHelper().requestShow(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
    }
}
