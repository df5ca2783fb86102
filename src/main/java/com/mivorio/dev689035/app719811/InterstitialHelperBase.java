/*
 * Base class for interstitial ad helpers: subclasses report the ad's state and whether it can
 * show, and this class holds one pending action to run around the ad. requestShow stores the
 * action and runs it at once when the ad is unavailable, cannot show or is done. Otherwise the
 * pause and stop hooks run it when the ad is showing or dismissed. A static receiver tracks audio
 * playback state alongside.
 */
package com.mivorio.dev689035.app719811;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {

    boolean enabled = true;

    static Context appContext;
    static AudioServiceReceiver audioReceiver = null;
    /**
     * Holds at most one action; a new requestShow replaces one not yet run.
     */
    private Runnable pendingAction;
    static boolean resumePending = false;
    static AudioItem currentAudio = null;

    public static class AudioServiceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent != null) {
                String action = intent.getAction();
                if ("".equals(action)) {
                    String stateText = intent.getStringExtra("");
                    // valueOf throws if the state extra is missing or names no PlaybackState
                    // constant.
                    switch (AudioEvents.PlaybackState.valueOf(stateText)) {
                        case Paused:
                            if (resumePending) {
                                currentAudio = intent.getParcelableExtra("");
                                resumePending = false;
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }


    /**
     * Clearing after the run means pause, stop and requestShow never run the same action twice.
     */
    private void runPendingAction() {
        if(this.pendingAction != null) {
            this.pendingAction.run();

            this.pendingAction = null;
        }
    }

    protected abstract boolean canShow();
    protected abstract int getState();
    protected abstract boolean isLoaded();
    protected abstract void loadAd();
    protected void onActivityResumed() {}
    protected abstract boolean showAd(Activity activity);

    public final boolean requestShow(Runnable action) {
        this.pendingAction = action;

        if (getState() == AdState.UNAVAILABLE) {
            this.runPendingAction();

            AdBannerHelper.refreshBanners();
        }

        // When the ad was unavailable, the action already ran above, so a second run here does
        // nothing and only the banners refresh again.
        boolean result = canShow();
        if( !result || getState() == AdState.DONE) {
            this.runPendingAction();

            AdBannerHelper.refreshBanners();
        }

        return result;
    }

    protected final void onActivityPaused() {
        if (getState() == AdState.SHOWING || getState() == AdState.DISMISSED) {
            this.runPendingAction();
        }

        AdBannerHelper.refreshBanners();
    }

    protected final void onActivityStopped() {
        if (getState() == AdState.DISMISSED) {
            this.runPendingAction();
        }

        AdBannerHelper.refreshBanners();
    }
}
