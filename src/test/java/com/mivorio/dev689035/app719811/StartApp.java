/*
 * Drives the app end to end under Robolectric. It resolves the manifest's launcher intent, builds
 * that activity and saves a screenshot of it. It then sends a synthetic tap to the first list cell
 * and saves a screenshot of whatever activity the tap started. launchAndSave returns the live
 * activity so the next step can look up its views, and tap relies on setup() having already laid
 * the window out.
 */
package com.mivorio.dev689035.app719811;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as Android would, with Robolectric as the host: launches the manifest's
 * MAIN/LAUNCHER activity, taps the first thumbnail, and saves a PNG of each screen under
 * target/screens. Run it with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Gives null when no MAIN/LAUNCHER activity is declared, and launchAndSave would then fail
        // on getComponent().
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity index = launchAndSave(launch, "index.png");

        View recycler = index.findViewById(R.id.recycler);
        // Assumes the recycler is a ViewGroup with at least one laid-out child; otherwise first is
        // null and tap throws.
        View first = ((ViewGroup) recycler).getChildAt(0);
        tap(first);
        // Robolectric records startActivity calls instead of running them, so the tap's intent is
        // popped from the shadow here.
        Intent next = shadowOf(index).getNextStartedActivity();
        assertNotNull("the tap started no screen", next);
        launchAndSave(next, "viewer.png");
    }

    private static Activity launchAndSave(Intent intent, String name) throws Exception {
        // The intent must name an explicit component; asSubclass throws ClassCastException if that
        // class is not an Activity.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, resume and makes the window visible, so the decor view has a
        // measured size.
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Glide decodes on background threads: give its loads time to land.
        for (int i = 0; i < 50; i++) {
            // Each pass runs the queued main-looper work, and the 20 ms sleep lets background
            // results post: 50 passes is about one second.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        View decor = activity.getWindow().getDecorView();
        // createBitmap throws if either dimension is zero, which would happen if the window had
        // not been laid out.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screens", name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file.getAbsolutePath());
        return activity;
    }

    private static void tap(View view) {
        int[] at = new int[2];
        // Window coordinates match what the root's dispatchTouchEvent expects. A 200×100 cell at
        // (0, 56) is tapped at (100, 106).
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View root = view.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Shares the DOWN's downTime and ends 50 ms later, so the pair reads as a short tap rather
        // than a long press.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // View delivers the click by posting it to the main looper, so the queue is drained before
        // the caller checks for a started activity.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
