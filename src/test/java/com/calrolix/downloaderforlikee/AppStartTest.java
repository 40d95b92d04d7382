/*
 * Runs a cold start from the launcher intent through both screens under Robolectric.
 */
package com.calrolix.downloaderforlikee;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.calrolix.downloaderforlikee.view.main.MainActivity;
import com.calrolix.downloaderforlikee.view.splash.SplashScreen;
import com.google.android.material.tabs.TabLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android does: the launcher intent opens SplashScreen, the update check finds
 * no update, and MainActivity follows with its two tabs. It prints what the screens show.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void launcherOpensSplashThenMainWithTwoTabs() {
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent is resolved from the manifest, so this confirms SplashScreen is the
        // launcher activity.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(SplashScreen.class.getName(), launch.getComponent().getClassName());
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
        System.out.println("Screen 1: " + splash.getClass().getSimpleName() + " (" + context.getString(R.string.app_name) + ")");
        // Advances the main clock by one second so the splash's delayed start fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // MainActivity is built from the exact intent the splash started, so any extras it set
        // carry over.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        // Tab 0 must be the download tab and tab 1 the history tab, in that order.
        assertEquals(2, tabs.getTabCount());
        System.out.println("Screen 2: " + main.getClass().getSimpleName() + ", tabs: "
                + tabs.getTabAt(0).getText() + " | " + tabs.getTabAt(1).getText());
        assertEquals(context.getString(R.string.tab_download), tabs.getTabAt(0).getText().toString());
        assertEquals(context.getString(R.string.tab_history), tabs.getTabAt(1).getText().toString());
    }
}
