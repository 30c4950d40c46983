/*
 * Drives OpenAdManager and OpenAdChooser through the launch screen's wait for an open ad, under
 * Robolectric with AdTestApp. Each test starts from freshAds so singleton state from earlier tests
 * is gone, and tearDown resets the static AdStandIn.failLoads that other tests read.
 * waitAsLaunchActivity registers listeners that log to events, marks the manager as waiting,
 * attaches a resumed host activity and lets 3 s of main-looper time pass. The tests then read
 * events, the chooser's choice, and the AdBid and FirebaseAnalytics log tags.
 */
package com.ss.baselib.base.ad.openad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ss.baselib.base.ad.applovin.tool.bigo.BigoOpenActivity;
import com.ss.baselib.base.unity.AdTestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import app.ads.open.OpenAdChooser;
import app.storage.PreferenceStore;
import standin.AdStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(application = AdTestApp.class)
public class OpenAdManagerTest {
    /**
     * Listener calls in the order they arrive, such as "loaded true" then "closed true".
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Process-wide singleton whose fields AdTestApp.freshAds resets before each test.
     */
    private final OpenAdManager manager = OpenAdManager.getInstance();

    @Before
    public void setUp() throws Exception {
        AdTestApp.freshAds();
    }

    @After
    public void tearDown() {
        AdStandIn.failLoads = false;
    }

    /** LaunchActivity's wait: its load listener shows the ad, its close listener moves on. */
    private void waitAsLaunchActivity() {
        // On a successful load it shows the ad at once, so a close follows; on failure nothing is
        // shown and no close is recorded.
        manager.setLoadListener(ok -> {
            events.add("loaded " + ok);
            if (ok) {
                manager.showAd();
            }
            return ok;
        });
        manager.setCloseListener(ok -> events.add("closed " + ok));
        // Waiting is set before the activity is attached, in the same order as the launch screen.
        manager.setWaitingForAd(true);
        Activity launch = Robolectric.buildActivity(AdTestApp.HostActivity.class).setup().get();
        manager.attachActivity(launch);
        // In these tests, 3 s of looper time is enough for the ad to load, show and close.
        AdTestApp.idle(3000);
    }

    @Test
    public void launchWaitEndsWhenAnOpenAdLoadsAndMovesOnWhenItCloses() {
        waitAsLaunchActivity();
        assertEquals(List.of("loaded true", "closed true"), events);
    }

    @Test
    public void launchWaitEndsAtOnceWhenTheOpenAdCannotLoad() {
        AdStandIn.failLoads = true;
        waitAsLaunchActivity();
        // A failed load reports false, and since no ad is shown, no close event follows.
        assertEquals(List.of("loaded false"), events);
    }

    @Test
    public void chooserTakesMaxOnATieAndBigoWhenOnlyBigoIsReady() {
        // Country RU brings the Bigo open ad in as a second source beside MAX; freshAds had set
        // US.
        PreferenceStore.getInstance().putString("key_user_country", "RU");
        waitAsLaunchActivity();
        // Clearing the log here keeps only what getAdShowType writes.
        ShadowLog.clear();
        // With both sources ready on equal terms MAX is chosen, and the AdBid log records the
        // other side's loss.
        assertEquals("applovin_open", OpenAdChooser.getInstance().getAdShowType());
        assertTrue(ShadowLog.getLogsForTag("AdBid").stream().anyMatch(l -> l.msg.startsWith("loss to")));

        AdTestApp.idle(1000);
        // After MAX's state is reset only Bigo is ready, so the chooser switches to it.
        OpenAdChooser.getInstance().resetAdState("applovin_open");
        assertEquals("applovin_bigo_open", OpenAdChooser.getInstance().getAdShowType());
    }

    @Test
    public void bigoSplashShowsInItsActivityWhichFinishesWhenItCloses() {
        PreferenceStore.getInstance().putString("key_user_country", "RU");
        waitAsLaunchActivity();
        events.clear();
        OpenAdChooser.getInstance().showOpenAd("cold_start", "applovin_bigo_open");
        // The Bigo splash is shown by starting BigoOpenActivity rather than inside the current
        // activity.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BigoOpenActivity.class.getName(), started.getComponent().getClassName());

        BigoOpenActivity bigo = Robolectric.buildActivity(BigoOpenActivity.class, started).setup().get();
        AdTestApp.idle(100);
        // Once the ad closes the activity finishes itself, and the close is logged as an ad_close
        // event naming bigo_open.
        assertTrue(bigo.isFinishing());
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(l -> l.msg.startsWith("event ad_close") && l.msg.contains("bigo_open")));
    }

    @Test
    public void bigoSplashActivityResumedBeforeTheAdEndsWaitsForIt() {
        PreferenceStore.getInstance().putString("key_user_country", "RU");
        waitAsLaunchActivity();
        OpenAdChooser.getInstance().showOpenAd("cold_start", "applovin_bigo_open");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<BigoOpenActivity> bigo = Robolectric.buildActivity(BigoOpenActivity.class, started).create().start().resume();
        // A pause and resume while the ad is still up must not finish the activity; it finishes
        // only after the ad ends within 100 ms of looper time.
        bigo.pause().resume();
        assertFalse(bigo.get().isFinishing());

        AdTestApp.idle(100);
        assertTrue(bigo.get().isFinishing());
    }

    @Test
    public void bigoSplashRetriesAFailedLoad() {
        PreferenceStore.getInstance().putString("key_user_country", "RU");
        // Loads fail during the launch wait and work again afterwards; 20 s of looper time lets
        // the Bigo retry run and log ad_loaded.
        AdStandIn.failLoads = true;
        waitAsLaunchActivity();
        AdStandIn.failLoads = false;
        ShadowLog.clear();
        AdTestApp.idle(20_000);

        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(l -> l.msg.startsWith("event ad_loaded") && l.msg.contains("bigo_open")));
    }
}
