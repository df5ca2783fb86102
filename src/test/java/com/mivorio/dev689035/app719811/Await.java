package com.mivorio.dev689035.app719811;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper until a condition holds, for Glide's background loads; 10 s at most. */
final class Await {

    private Await() {
    }

    static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        // Idling once before the first check delivers results that were already posted.
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            // The deadline is checked before each sleep, so a condition that never holds fails
            // within about 10 s instead of hanging.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                // The 20 ms sleep gives background threads time to post before the looper is idled
                // again.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interruption becomes a test failure rather than being swallowed.
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
