/*
 * Stand-in for the ad network's interstitial. No ad network is built into this app: this helper
 * never loads an ad and never has one to show, so by InterstitialHelperBase's own rules every
 * action it is handed runs at once.
 */
package com.mivorio.dev689035.app719811;

import android.app.Activity;

public class InterstitialHelper extends InterstitialHelperBase {

    @Override
    protected boolean canShow() {
        return false;
    }

    @Override
    protected int getState() {
        return AdState.UNAVAILABLE;
    }

    @Override
    protected boolean isLoaded() {
        return false;
    }

    @Override
    protected void loadAd() {
    }

    @Override
    protected boolean showAd(Activity activity) {
        return false;
    }
}
