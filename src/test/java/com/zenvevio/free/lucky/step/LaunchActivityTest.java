/*
 * Drives the launcher activity through its splash and measures, in 100 ms steps of looper time,
 * when it starts StepActivity. The tests vary whether the config was fetched, whether a freshly
 * loaded open ad is present, and the open_ad_switch. Whether the ad was shown is read from
 * analytics log lines through AppStartTest.reported. Every splash is tracked so Boot.end destroys
 * it.
 */
package com.zenvevio.free.lucky.step;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import org.junit.After;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.ss.baselib.base.unity.AdTestApp;
import com.zenvevio.free.lucky.step.base.activity.LaunchActivity;
import com.zenvevio.free.lucky.step.base.activity.StepActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import app.storage.PreferenceStore;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {
    @BeforeClass
    public static void server() throws Exception {
        BackendServer.start();
    }

    @After
    public void end() throws InterruptedException {
        Boot.end();
    }

    private static ActivityController<LaunchActivity> splash() {
        Application app = RuntimeEnvironment.getApplication();
        // The manifest's MAIN/LAUNCHER entry must resolve to LaunchActivity, or the rest of these
        // tests would drive the wrong screen.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LaunchActivity.class.getName(), launcher.getComponent().getClassName());
        // The progress animation must not run the clock on by itself.
        ShadowChoreographer.setPaused(true);
        return Boot.track(Robolectric.buildActivity(LaunchActivity.class, launcher));
    }

    /** Ms until the splash starts the main screen (-1: never within 6 s); it finishes itself 2 s later. */
    private static long untilMain(LaunchActivity splash) {
        // The returned ms is the first step at which the start was seen, so 500 means the start
        // was posted after 400 ms and at or before 500 ms of looper time.
        for (long ms = 100; ms <= 6000; ms += 100) {
            Boot.idle(100);
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (next != null) {
                assertEquals(StepActivity.class.getName(), next.getComponent().getClassName());
                // The splash must still be alive when the main screen starts, and finishing only
                // after another 2000 ms.
                assertFalse(splash.isFinishing());
                Boot.idle(2000);
                assertTrue(splash.isFinishing());
                return ms;
            }
        }
        return -1;
    }

    /** As at a first process start: ads used by earlier tests in this JVM are cleared and AdMob's open ad loads anew. */
    private static void openAdLoaded() throws Exception {
        AdTestApp.freshAds();
        // Lets the ad load result reach the main thread before the splash is built.
        Boot.idle(100);
    }

    @Test
    public void withTheConfigAndTheOpenAdOffTheSplashLastsHalfASecond() throws Exception {
        Boot.started();
        // The config was fetched by Boot.started and no ad is freshly loaded, so the splash starts
        // the main screen exactly at the 500 ms step.
        assertEquals(500, untilMain(splash().setup().get()));
    }

    @Test
    public void withoutTheConfigTheSplashWaitsForTheOpenAdResultAndGoesOnWithoutShowingIt() throws Exception {
        Boot.started();
        openAdLoaded();
        // Cleared after Boot.started has waited for it, so the splash sees a process without the
        // config.
        PreferenceStore.getInstance().putBoolean(PreferenceStore.KEY_HAS_GET_CONFIG, false);
        long ms = untilMain(splash().setup().get());
        // The open ad loaded at process start reports at once; the 500 ms timer isn't set.
        assertTrue(ms > 0 && ms < 500);
        // The ad was loaded but not shown: no ad_show line was logged.
        assertFalse(AppStartTest.reported("event ad_show"));
    }

    @Test
    public void withTheOpenAdOnTheSplashShowsItAndGoesOnWhenItCloses() throws Exception {
        Boot.started();
        openAdLoaded();
        // Stored before the splash is built so its setup reads the switch as on.
        Boot.config("open_ad_switch", true);
        long ms = untilMain(splash().setup().get());
        assertTrue(ms > 0 && ms < 500);
        assertTrue(AppStartTest.reported("event ad_show"));
        assertTrue(AppStartTest.reported("event ad_close"));
    }

    @Test
    public void aSecondLauncherIntentFinishesItself() throws Exception {
        Boot.started();
        ActivityController<LaunchActivity> second = splash();
        // Set before setup so the splash's creation already sees that it is not the task root.
        shadowOf(second.get()).setIsTaskRoot(false);
        second.setup();
        assertTrue(second.get().isFinishing());
        // Even after 6 s of looper time the finished duplicate has started nothing.
        Boot.idle(6000);
        assertNull(shadowOf(second.get()).getNextStartedActivity());
    }
}
