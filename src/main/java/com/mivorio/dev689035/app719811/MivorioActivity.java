/*
 * onCreate sets getThemeStyle() before the platform builds the window, then calls
 * setContentLayout(). Subclasses answer titles, banner and navigation through the abstract methods
 * and call setUpActionBar() themselves once content is in place. Up goes to the first entry of
 * getActivityClasses() through ActivityLauncher. Resume, pause and stop each reach the app's
 * interstitial helper after the platform call.
 */
package com.mivorio.dev689035.app719811;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of both screens: applies the theme, sets the content layout, sets up the action bar and
 * hands the lifecycle on to the interstitial helper.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    /**
     * Answers whether a named feature is on; "none" names none, so it is off.
     */
    public static class ActivityConfig {
        public boolean isEnabled(Context context, String name) {
            // Only the exact string "none" is off; any other name, null included, counts as on,
            // and the context is never read.
            return !"none".equals(name);
        }
    }

    protected abstract boolean shouldShowBanner();
    /**
     * Index 0 must name the index screen, because Up starts it.
     */
    public abstract String[] getActivityClasses();
    protected abstract String getScreenName();
    protected abstract String getTitleText();
    protected abstract void setContentLayout();
    protected abstract boolean shouldShowNavigation();

    protected int getThemeStyle() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate so the window and AppCompat decor are
        // built with it.
        setTheme(getThemeStyle());
        super.onCreate(savedInstanceState);
        setContentLayout();
    }

    protected void setUpActionBar() {
        // Precondition: the theme must provide an action bar for this to work.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(getTitleText());
        actionBar.setDisplayHomeAsUpEnabled(shouldShowNavigation());
    }

    /**
     * Up returns to the index screen, the first class in getActivityClasses().
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The class is named by string, so no compile-time reference to the index is needed;
            // CLEAR_TOP reuses a running index and finishes the screens above it.
            Intent intent = new Intent().setClassName(this, getActivityClasses()[0]);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Up passes through the interstitial helper too, so it may wait like any other start.
            ActivityLauncher.start(this, intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each forward follows the platform call; the tests show a kept start being released on
        // pause or stop.
        MivorioApplication.getInstance().getInterstitialHelper().onActivityResumed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MivorioApplication.getInstance().getInterstitialHelper().onActivityPaused();
    }

    @Override
    protected void onStop() {
        super.onStop();
        MivorioApplication.getInstance().getInterstitialHelper().onActivityStopped();
    }
}
