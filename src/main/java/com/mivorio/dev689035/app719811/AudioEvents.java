/*
 * Holds only PlaybackState; the tests put its constants' name() text into the broadcasts they
 * send.
 */
package com.mivorio.dev689035.app719811;

/**
 * Audio playback events that InterstitialHelperBase.AudioServiceReceiver reads.
 */
public final class AudioEvents {
    public enum PlaybackState {
        Playing,
        Paused
    }

    private AudioEvents() {
    }
}
