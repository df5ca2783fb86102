/*
 * Plain int codes 1 to 4 rather than an enum, so 0 matches none of them; the tests use 0 as their
 * loading state.
 */
package com.mivorio.dev689035.app719811;

/**
 * The interstitial states that InterstitialHelperBase compares.
 */
public final class AdState {
    public static final int UNAVAILABLE = 1;
    public static final int DONE = 2;
    public static final int SHOWING = 3;
    public static final int DISMISSED = 4;

    private AdState() {
    }
}
