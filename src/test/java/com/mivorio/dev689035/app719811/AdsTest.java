/*
 * Tests the interstitial flow and the banner place. SetHelper lets a test fix the helper's state
 * and canShow() and call requestShow, onActivityPaused and onActivityStopped directly. ShowingApp
 * swaps in a helper held in SHOWING, to check that a screen start waits for pause. Counter records
 * how often an action ran.
 */
package com.mivorio.dev689035.app719811;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Outside AdState's 1 to 4; requestShow keeps the action while the state is 0.
     */
    static final int LOADING = 0;

    /** A helper whose state and canShow the test sets. */
    static class SetHelper extends InterstitialHelperBase {
        int state = LOADING;
        /**
         * When false, requestShow returns false in the loading state and runs the action
         * immediately.
         */
        boolean show = true;

        @Override protected boolean canShow() { return show; }
        @Override protected int getState() { return state; }
        /**
         * isLoaded stays false and loadAd and showAd do nothing, so only state and canShow steer
         * the base class.
         */
        @Override protected boolean isLoaded() { return false; }
        @Override protected void loadAd() { }
        @Override protected boolean showAd(Activity activity) { return false; }
    }

    /** The app with a helper that is showing an ad. */
    public static class ShowingApp extends MivorioApplication {
        final SetHelper helper = new SetHelper();

        {
            // Set in an instance initializer so the helper is SHOWING before the app's onCreate
            // runs.
            helper.state = AdState.SHOWING;
        }

        @Override
        public InterstitialHelperBase getInterstitialHelper() {
            // Replaces the helper onCreate builds, since screens reach it only through this
            // getter.
            return helper;
        }
    }

    static class Counter implements Runnable {
        int runs;

        @Override
        public void run() {
            runs++;
        }
    }

    @Test
    public void startingTheViewerRunsThroughTheAppsHelperAtOnce() {
        // With the default app the real InterstitialHelper is in place, and the intent for
        // position 0 must already name the viewer class.
        assertTrue(MivorioApplication.getInstance().getInterstitialHelper() instanceof InterstitialHelper);
        Intent next = ViewerScreenTest.viewerIntent(IndexScreenTest.launch(), 0);
        assertEquals(Gallery118688_Content.class.getName(), next.getComponent().getClassName());
    }

    @Test
    @Config(application = ShowingApp.class)
    public void aShowingAdHoldsTheStartUntilTheScreenPauses() {
        ActivityController<Gallery118688> controller = Robolectric.buildActivity(Gallery118688.class).setup();
        controller.get().recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // While the helper is SHOWING, clicking the first cell starts nothing yet.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        // Pausing reaches onActivityPaused through MivorioActivity.onPause, which releases the
        // kept start.
        controller.pause();
        assertEquals(Gallery118688_Content.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void requestShowRunsTheActionAtOnceOnlyWithNoAdToWaitFor() {
        SetHelper helper = new SetHelper();
        // Each pair is a state and how many times the action must run at once with canShow true: 1
        // for UNAVAILABLE and DONE, 0 for loading and SHOWING.
        int[][] runAtOnce = {{AdState.UNAVAILABLE, 1}, {AdState.DONE, 1}, {LOADING, 0}, {AdState.SHOWING, 0}};
        for (int[] c : runAtOnce) {
            helper.state = c[0];
            Counter action = new Counter();
            helper.requestShow(action);
            assertEquals("state " + c[0], c[1], action.runs);
        }
        helper.state = LOADING;
        helper.show = false;
        Counter action = new Counter();
        assertFalse(helper.requestShow(action));
        assertEquals(1, action.runs);
    }

    @Test
    public void pauseAndStopRunTheKeptActionOnceInTheirStates() {
        SetHelper helper = new SetHelper();
        Counter action = new Counter();
        // In the loading state the action is kept, and a pause alone does not run it.
        helper.requestShow(action);
        helper.onActivityPaused();
        assertEquals(0, action.runs);
        helper.state = AdState.SHOWING;
        // In SHOWING a stop leaves it kept, but the next pause runs it exactly once.
        helper.onActivityStopped();
        assertEquals(0, action.runs);
        helper.onActivityPaused();
        assertEquals(1, action.runs);
        // Once run the action is gone: further pauses and stops in DISMISSED do not repeat it.
        helper.state = AdState.DISMISSED;
        helper.onActivityPaused();
        helper.onActivityStopped();
        assertEquals(1, action.runs);

        Counter dismissed = new Counter();
        helper.state = LOADING;
        helper.requestShow(dismissed);
        // A kept action is also released by a stop once the state is DISMISSED.
        helper.state = AdState.DISMISSED;
        helper.onActivityStopped();
        assertEquals(1, dismissed.runs);
    }

    @Test
    public void pausedStateStoresTheItemOnceWhileResumeIsPending() {
        InterstitialHelperBase.AudioServiceReceiver receiver = new InterstitialHelperBase.AudioServiceReceiver();
        AudioItem earlier = new AudioItem("earlier");
        Intent playing = new Intent("").putExtra("", AudioEvents.PlaybackState.Playing.name());
        Intent paused = new Intent("").putExtra("", AudioEvents.PlaybackState.Paused.name());

        InterstitialHelperBase.currentAudio = earlier;
        // With resume pending, a Playing broadcast leaves both the item and the flag alone.
        InterstitialHelperBase.resumePending = true;
        receiver.onReceive(RuntimeEnvironment.getApplication(), playing);
        assertSame(earlier, InterstitialHelperBase.currentAudio);
        assertTrue(InterstitialHelperBase.resumePending);

        // The state and the item share the extra name "", so a Paused intent carries no item.
        receiver.onReceive(RuntimeEnvironment.getApplication(), paused);
        assertNull(InterstitialHelperBase.currentAudio);
        assertFalse(InterstitialHelperBase.resumePending);

        // With the flag now false, a Paused broadcast no longer clears the item.
        InterstitialHelperBase.currentAudio = earlier;
        receiver.onReceive(RuntimeEnvironment.getApplication(), paused);
        assertSame(earlier, InterstitialHelperBase.currentAudio);
        // These fields are static, so the item is reset to keep it out of other tests.
        InterstitialHelperBase.currentAudio = null;
    }

    @Test
    public void theBannerPlaceTakesNoRoomOnEitherScreen() {
        Gallery118688 index = IndexScreenTest.launch();
        Gallery118688_Content viewer = Robolectric.buildActivity(Gallery118688_Content.class).setup().get();
        // GONE, not INVISIBLE, is what keeps the place from taking layout space.
        assertEquals(View.GONE, index.findViewById(R.id.contentAdLayout).getVisibility());
        assertEquals(View.GONE, viewer.findViewById(R.id.contentAdLayout).getVisibility());
    }
}
