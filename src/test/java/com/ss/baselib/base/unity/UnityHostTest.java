/*
 * Calls UnityTool's game-facing methods by name through UnityPlayerActivity.callStatic, as the
 * Unity game would. It checks what each call produces: ad views in containers, started intents,
 * stored preferences, server requests and listener calls. Listener arguments come from proxy, and
 * their calls show up in callbacks as strings such as adClose[true, 1]. setUp clears that list,
 * resets ad state with freshAds and builds a resumed UnityPlayerActivity as host. Network results
 * are awaited by polling while running main-looper tasks, and ad flows advance with
 * AdTestApp.idle.
 */
package com.ss.baselib.base.unity;

import static com.unity3d.player.UnityPlayerActivity.callStatic;
import static com.unity3d.player.UnityPlayerActivity.callbacks;
import static com.unity3d.player.UnityPlayerActivity.proxy;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.ss.baselib.R;
import com.ss.baselib.base.ad.common.adListener.AdCloseListener;
import com.ss.baselib.base.ad.common.adListener.AdListener;
import com.ss.baselib.base.ad.common.adListener.RewardAdCloseListener;
import com.ss.baselib.base.listener.RateDialogListener;
import com.ss.baselib.base.netConfig.EmailManager;
import com.ss.baselib.base.netConfig.FeedbackManager;
import com.ss.baselib.base.netConfig.ShotConfigManager;
import com.ss.baselib.base.util.ToolUtil;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import app.cashout.cache.CashOutCache;
import app.network.client.NetworkClient;
import app.storage.PreferenceStore;
import backend.BackendServer;
import okhttp3.OkHttpClient;

/** UnityTool's jobs as the Unity game calls them, from the host stand-in on a resumed activity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AdTestApp.class)
public class UnityHostTest {
    /**
     * A resumed UnityPlayerActivity built fresh for each test; the dialog, share and vibrate tests
     * look at it directly.
     */
    private Activity host;

    @Before
    public void setUp() throws Exception {
        AdTestApp.freshAds();
        // callbacks is static, so entries from earlier tests must be cleared.
        callbacks.clear();
        host = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    /**
     * Polls up to 500 times at 20 ms, about 10 s, running main-looper tasks each round so results
     * posted back from network threads land. It returns without failing when time runs out and
     * leaves the caller's assertions to catch that.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static boolean networkIdle() {
        // The network counts as idle when the OkHttp dispatcher behind NetworkClient's Retrofit
        // has no running calls; the cast holds only while that call factory is an OkHttpClient.
        return ((OkHttpClient) NetworkClient.getRetrofit().callFactory()).dispatcher().runningCallsCount() == 0;
    }

    private Intent nextStarted() {
        // Takes the next activity intent started on the application, or null if none is left.
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void fullScreenAdsShownForTheGameAnswerItsListeners() throws Exception {
        // Ad units are set up first, and a second of looper time lets them load before anything is
        // shown.
        callStatic("initAdUnit", UnityPlayer.currentActivity);
        AdTestApp.idle(1000);
        callStatic("showRewardAD", true, "u_reward", proxy(RewardAdCloseListener.class));
        AdTestApp.idle(1000);
        callStatic("showFullVideoAD", true, "u_inter", proxy(AdCloseListener.class));
        AdTestApp.idle(1000);

        // The reward close carries success and a count of 1; the interstitial close carries only
        // success.
        assertEquals(List.of("adClose[true, 1]", "adClose[true]"), callbacks);
    }

    @Test
    public void bannerMrecAndNativeAdsGoIntoTheUnityActivity() throws Exception {
        callStatic("initAdUnit", UnityPlayer.currentActivity);
        AdTestApp.idle(1000);
        callStatic("showBannerAds", "u_banner");
        AdTestApp.idle(1000);
        // The banner is found by its Banner tag inside the activity's content view.
        assertTrue(host.findViewById(android.R.id.content).findViewWithTag("Banner") instanceof MaxAdView);

        FrameLayout mrecBox = new FrameLayout(host);
        ((ViewGroup) host.findViewById(android.R.id.content)).addView(mrecBox);
        callStatic("showMRECsAd", true, "u_mrec", mrecBox, proxy(AdCloseListener.class));
        AdTestApp.idle(1000);
        assertTrue(mrecBox.getChildAt(0) instanceof MaxAdView);

        FrameLayout nativeBox = new FrameLayout(host);
        callStatic("showNativeAd", true, "u_native", nativeBox, proxy(AdListener.class));
        AdTestApp.idle(1000);
        assertTrue(nativeBox.getChildAt(0) instanceof MaxNativeAdView);
        // Only the native listener's adPreShow is recorded; the MREC listener gets no call in this
        // test.
        assertEquals(List.of("adPreShow[]"), callbacks);
    }

    @Test
    public void returnHomeSendsTheGameBackAndStartsTheLaunchActivity() throws Exception {
        callStatic("returnHome");

        assertTrue(shadowOf(host).isTaskMovedToBack());
        // The default of true makes this assertion fail if returnHome never wrote the key.
        assertFalse(PreferenceStore.getInstance().getBoolean("unity_page_now", true));
        Intent home = nextStarted();
        assertEquals(com.zenvevio.free.lucky.step.base.activity.StepActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void goToCashActivityOpensTheCashOutPage() throws Exception {
        callStatic("goToCashActivity");

        Intent cash = nextStarted();
        assertEquals(com.zenvevio.free.lucky.step.base.cashout.CashOutActivity.class.getName(), cash.getComponent().getClassName());
        assertTrue((cash.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void bonusTheGameSetsIsTheBonusTheCashOutPageShows() throws Exception {
        // The game's bonus string is parsed into a BigDecimal in CashOutCache, and getBonus
        // returns its plain string, e.g. "3" for BigDecimal 3.
        callStatic("setBonus", "12.5");
        assertEquals(new BigDecimal("12.5"), CashOutCache.getInstance().getBonus());

        CashOutCache.getInstance().setBonus(new BigDecimal("3"));
        assertEquals("3", callStatic("getBonus"));
    }

    @Test
    public void netTimeIsTheServerTimeAdvancedByTheDeviceClock() throws Exception {
        // Waits out start-up fetches so they cannot overwrite the timestamps this test sets.
        await(UnityHostTest::networkIdle); // the fetches at app start
        // -1 marks the stored server time as absent, so the wait below ends only once getNetTime
        // has written a new one.
        PreferenceStore.getInstance().putLong("key_net_timestamp", -1);
        ToolUtil.getNetTime();
        await(() -> PreferenceStore.getInstance().getLong("key_net_timestamp", -1) != -1 && networkIdle());
        // as if the server time came a minute ago
        long net = PreferenceStore.getInstance().getLong("key_net_timestamp", -1);
        // Moving the stored local time 60,000 ms earlier means at least a minute of device time
        // has passed since the server time was taken.
        long local = PreferenceStore.getInstance().getLong("key_local_timestamp", -1) - 60_000;
        PreferenceStore.getInstance().putLong("key_local_timestamp", local);

        long before = System.currentTimeMillis();
        long now = (long) callStatic("getNetTimeStamp");
        // The bounds bracket the call with device clock reads before and after; e.g. net
        // 1,000,000, local 400,000 and now 460,000 give 1,060,000.
        assertTrue(now >= net + before - local && now <= net + System.currentTimeMillis() - local);

        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            // Asia/Shanghai is UTC+8 with no daylight saving, so 1000 becomes 1000 + 8 × 3,600,000
            // = 28,801,000; finally restores the default zone for later tests.
            assertEquals(8 * 3600_000L + 1000L, callStatic("getLocalTimeStamp", 1000L));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void configStringsComeFromTheServer() throws Exception {
        await(UnityHostTest::networkIdle); // the fetches at app start
        Path configs = Files.createTempFile("configs", ".json");
        // Copies the server's config file with two empty fields filled in, so values from the
        // server can be told apart from empty ones.
        Files.writeString(configs, new String(Files.readAllBytes(Paths.get("stubs/backend/configs.json")))
                .replace("\"ads_probability\": \"\"", "\"ads_probability\": \"{\\\"reward\\\":30}\"")
                .replace("\"level_config\": \"\"", "\"level_config\": \"[1,2,3]\""));
        // The backend.configs property points the server at the edited copy and is cleared in
        // finally, so other tests get the usual file.
        System.setProperty("backend.configs", configs.toString());
        try {
            // Clearing KEY_HAS_GET_CONFIG first means the wait below ends only after this fetch
            // has stored its answer.
            PreferenceStore.getInstance().putBoolean(PreferenceStore.KEY_HAS_GET_CONFIG, false);
            ShotConfigManager.getInstance().getShotConfigs();
            await(PreferenceStore::hasGetConfig);
        } finally {
            System.clearProperty("backend.configs");
        }

        // The game receives the stored JSON strings as they are, not parsed values.
        assertEquals("{\"reward\":30}", callStatic("AdProbConfig"));
        assertEquals("[1,2,3]", callStatic("levelConfig"));
        assertEquals("https://example.com/share", callStatic("getShareLink"));
    }

    @Test
    public void rateDialogThanksLowStarsSendsHighStarsToTheStoreThenStopsShowing() throws Exception {
        callStatic("showRateDialog", proxy(RateDialogListener.class));
        // Two stars close the dialog, answer finish(true) and start no activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.rate_confirm_start2).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(List.of("finish[true]"), callbacks);
        assertNull(nextStarted());

        callStatic("showRateDialog", proxy(RateDialogListener.class));
        // Five stars, after 500 ms of looper time, answer finish(true) again and start a view
        // intent for this package's store page.
        ShadowDialog.getLatestDialog().findViewById(R.id.rate_confirm_start5).performClick();
        AdTestApp.idle(500);
        assertEquals(List.of("finish[true]", "finish[true]"), callbacks);
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + host.getPackageName(), store.getDataString());
        // After two showings are counted, the third call answers finish(false).
        assertEquals(2, PreferenceStore.getInstance().getInt("key_rate_show_times", 0));

        callStatic("showRateDialog", UnityPlayer.currentActivity, proxy(RateDialogListener.class));
        assertEquals("finish[false]", callbacks.get(2));
    }

    @Test
    public void rateDialogClosesWhileTheGameActivityIsFinishing() throws Exception {
        callStatic("showRateDialog", proxy(RateDialogListener.class));
        // Finishing the host before the click checks that the dialog still closes.
        host.finish();
        ShadowDialog.getLatestDialog().findViewById(R.id.rate_confirm_start2).performClick();

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void emailAndFeedbackReachTheServerAndAnswerTheGame() throws Exception {
        // The sizes are noted first so the assertions look only at entries this test adds.
        BackendServer server = BackendServer.start();
        int mails = server.mails.size();
        int feedback = server.feedback.size();
        // The recipient in the query string is percent-encoded, and the server receives it
        // decoded.
        callStatic("email", "email?to=player%40example.com&subject=Hello", proxy(EmailManager.EmailResponseListener.class));
        await(() -> callbacks.size() == 1);
        callStatic("feedback", "More levels please", proxy(FeedbackManager.FeedbackListener.class));
        await(() -> callbacks.size() == 2);
        // Blank feedback answers onResult(false) and sends nothing, so the server holds only one
        // new feedback entry.
        callStatic("feedback", " ", proxy(FeedbackManager.FeedbackListener.class));
        await(() -> callbacks.size() == 3);

        assertEquals(List.of("onResponse[true]", "onResult[true]", "onResult[false]"), callbacks);
        assertEquals("player@example.com", server.mails.get(mails).get("to").getAsString());
        assertEquals("More levels please", server.feedback.get(feedback).get("content").getAsString());
        assertEquals(feedback + 1, server.feedback.size());
    }

    @Test
    public void shareAppOpensAShareChooserFromTheGame() throws Exception {
        callStatic("shareApp", "Walk with me https://example.com/share");

        // The chooser intent wraps an ACTION_SEND intent that carries the game's text in
        // EXTRA_TEXT.
        Intent chooser = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Walk with me https://example.com/share", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void vibrateBuzzesTheVibrator() throws Exception {
        callStatic("vibrate");

        Vibrator vibrator = (Vibrator) host.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        // One vibration lasting 25 ms.
        assertEquals(25, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void sendMsgToUnityReachesTheGameObject() {
        UnityPlayer.sentMessages.clear();
        // The message goes to the MainThreadHandler game object with the method name and argument
        // as given.
        UnityTool.sendMsgToUnity("OnBonus", "12");

        assertEquals(List.of("MainThreadHandler", "OnBonus", "12"), List.of(UnityPlayer.sentMessages.get(0)));
    }
}
