/*
 * Process-wide holder. onCreate records the instance and builds one InterstitialHelper, which
 * getInterstitialHelper hands to every screen. getInstance returns null until onCreate has run.
 */
package com.mivorio.dev689035.app719811;

import android.app.Application;

/**
 * The app's Application: holds the running instance and the one interstitial helper that every
 * screen's flows go through.
 */
public class MivorioApplication extends Application {

    private static MivorioApplication instance;
    private InterstitialHelperBase interstitialHelper;
    /**
     * Package-private so AdManager.getInstance can reach it; created with the object, before
     * onCreate.
     */
    final AdManager adManager = new AdManager();

    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        interstitialHelper = new InterstitialHelper();
    }

    public InterstitialHelperBase getInterstitialHelper() {
        return interstitialHelper;
    }
}
