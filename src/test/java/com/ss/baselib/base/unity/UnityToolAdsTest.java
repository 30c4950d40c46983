/*
 * Tests UnityTool's full-screen, banner, native and MREC ads as the app's own screens call them,
 * checking both the per-call listener and the app-wide AdUnifyListener. setUp calls Boot.started,
 * then freshAds, then installs a listener that records unified close events. Each test brings ads
 * up with startAds and moves time with idle. AdStandIn.failLoads makes ad loads fail, which covers
 * load failure, retries and the wait before giving up; tearDown resets it because it is static.
 */
package com.ss.baselib.base.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import app.storage.PreferenceStore;
import standin.AdStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(application = AdTestApp.class)
public class UnityToolAdsTest {
    /**
     * Per-call listener results, e.g. "true 1" for a success with one reward.
     */
    private final List<String> closes = new ArrayList<>();
    /**
     * What the unify listener saw, e.g. "reward true 1" or "full false".
     */
    private final List<String> unified = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Boot.started comes before freshAds, so freshAds clears ad state last.
        com.zenvevio.free.lucky.step.Boot.started();
        AdTestApp.freshAds();
        // same shape as App's AdUnifyCloseListener
        UnityTool.setAdUnifyListener(new AdUnifyListener() {
            @Override
            public void fullAdClose(boolean showSuccess) {
                unified.add("full " + showSuccess);
            }

            @Override
            public void rewardAdClose(boolean finishShow, int rewardCount) {
                unified.add("reward " + finishShow + " " + rewardCount);
            }
        });
    }

    @After
    public void tearDown() {
        AdStandIn.failLoads = false;
    }

    @Test
    public void rewardedAdPaysOutAndTellsTheUnifyListener() {
        AdTestApp.startAds();
        UnityTool.showRewardAD(false, "step button", (success, count) -> closes.add(success + " " + count));
        AdTestApp.idle(100);

        // One rewarded show yields one per-call close and one matching unify event.
        assertEquals(List.of("true 1"), closes);
        assertEquals(List.of("reward true 1"), unified);
    }

    @Test
    public void rewardedAdThatCannotLoadClosesWithNoRewardAfterTheLoadingWait() {
        AdStandIn.failLoads = true;
        AdTestApp.startAds();
        UnityTool.showRewardAD(false, "step button", (success, count) -> closes.add(success + " " + count));
        // After 1 s of failed loading there is no close yet; 5 s later the tool gives up with
        // false and 0.
        AdTestApp.idle(1000);
        assertTrue(closes.isEmpty());

        AdTestApp.idle(5000);
        assertEquals(List.of("false 0"), closes);
    }

    @Test
    public void rewardedAdNotReadyOverAFinishingActivityClosesWithNoReward() {
        AdStandIn.failLoads = true;
        // With the host finishing and no ad ready, the close comes at once with false 0 instead of
        // after the loading wait.
        AdTestApp.startAds().finish();
        UnityTool.showRewardAD(false, "step button", (success, count) -> closes.add(success + " " + count));
        AdTestApp.idle(100);

        assertEquals(List.of("false 0"), closes);
    }

    @Test
    public void interstitialClosesTrueAfterHiddenAndFalseWhenNotReady() {
        AdTestApp.startAds();
        UnityTool.showFullVideoAD(false, "wheel", success -> closes.add("first " + success));
        // Loads fail from here on, so the reload after the first ad closes fails and the second
        // show finds nothing ready.
        AdStandIn.failLoads = true;
        AdTestApp.idle(1000);
        UnityTool.showFullVideoAD(false, "wheel", success -> closes.add("second " + success));
        AdTestApp.idle(100);

        assertEquals(List.of("first true", "second false"), closes);
        // Each interstitial result also reaches the unify listener, with the same success value.
        assertEquals(List.of("full true", "full false"), unified);
    }

    @Test
    public void bannerNativeAndMrecPutTheirViewsIntoTheirContainers() {
        Activity activity = AdTestApp.startAds();
        UnityTool.showBannerAds("home");
        AdTestApp.idle(1000);
        assertNotNull(activity.findViewById(android.R.id.content).findViewWithTag("Banner"));

        FrameLayout nativeBox = new FrameLayout(activity);
        UnityTool.showNativeAd(false, "dialog", nativeBox, new com.ss.baselib.base.ad.common.adListener.AdListener() {
            @Override
            public void adClose(boolean success) {
                closes.add("native close " + success);
            }

            @Override
            public void adFailed() {
            }

            @Override
            public void adPreShow() {
                closes.add("native pre show");
            }
        });
        AdTestApp.idle(1000);
        assertTrue(nativeBox.getChildAt(0) instanceof MaxNativeAdView);
        assertEquals(List.of("native pre show"), closes);

        FrameLayout mrecBox = new FrameLayout(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(mrecBox);
        // The log is cleared so the ad_loaded check sees only the MREC load, logged under
        // mobpub_media_mrecs.
        ShadowLog.clear();
        UnityTool.showMRECsAd(false, "mrec", mrecBox, success -> closes.add("mrec " + success));
        AdTestApp.idle(100);
        assertTrue(mrecBox.getChildAt(0) instanceof MaxAdView);
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(l -> l.msg.startsWith("event ad_loaded") && l.msg.contains("mobpub_media_mrecs")));
    }

    @Test
    public void rewardedAdWhoseReloadFailsAfterItClosesTellsItsListenerOnce() {
        AdTestApp.startAds();
        UnityTool.showRewardAD(false, "step button", (success, count) -> closes.add(success + " " + count));
        // Loads fail after the show, so the reload after closing fails; 10 s of looper time shows
        // the listener is not called a second time.
        AdStandIn.failLoads = true;
        AdTestApp.idle(10000);

        assertEquals(List.of("true 1"), closes);
        assertEquals(List.of("reward true 1"), unified);
    }

    @Test
    public void mrecShownInASecondContainerMovesThere() {
        Activity activity = AdTestApp.startAds();
        ViewGroup content = activity.findViewById(android.R.id.content);
        FrameLayout first = new FrameLayout(activity);
        FrameLayout second = new FrameLayout(activity);
        content.addView(first);
        content.addView(second);
        UnityTool.showMRECsAd(false, "mrec", first, success -> { });
        AdTestApp.idle(1000);
        UnityTool.showMRECsAd(false, "mrec", second, success -> { });
        AdTestApp.idle(1000);

        // Showing in a second container moves the one MREC view there and leaves the first empty.
        assertEquals(0, first.getChildCount());
        assertTrue(second.getChildAt(0) instanceof MaxAdView);
    }

    @Test
    public void nativeAdRetriesAFailedLoadOnTheMainLooper() {
        AdStandIn.failLoads = true;
        AdTestApp.startAds();
        // The first loads fail during start-up; once loads work again, 3 s is enough for a retry
        // on the main looper to make the native ad ready.
        AdStandIn.failLoads = false;
        AdTestApp.idle(3000);

        assertTrue(UnityTool.getApplovinNativeTool().isAdReady());
    }

    @Test
    public void destroyedNativeAdStopsRetryingItsFailedLoads() {
        AdStandIn.failLoads = true;
        AdTestApp.startAds();
        // After 5 s of failed loads the native ad is destroyed, and 200 s more must log nothing
        // for the native unit, so no retry is still scheduled.
        AdTestApp.idle(5000);
        UnityTool.getApplovinNativeTool().destroyAd();
        ShadowLog.clear();
        AdTestApp.idle(200_000);

        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream().noneMatch(l -> l.msg.contains("mobpub_media_native")));
    }

    @Test
    public void russianUsersGetTheBigoRewardAdOthersMax() {
        // Lowercase ru works like RU: the reward ad comes from Bigo, AdBid logs a win and ad_close
        // names bigo_reward.
        PreferenceStore.getInstance().putString("key_user_country", "ru");
        AdTestApp.startAds();
        ShadowLog.clear();
        UnityTool.showRewardAD(false, "step button", (success, count) -> closes.add(success + " " + count));
        AdTestApp.idle(100);
        assertEquals(List.of("true 1"), closes);
        assertTrue(ShadowLog.getLogsForTag("AdBid").stream().anyMatch(l -> l.msg.startsWith("win over")));
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(l -> l.msg.startsWith("event ad_close") && l.msg.contains("bigo_reward")));

        // With country de and 1 s of idle before the next show, the reward ad comes from MAX and
        // is logged under mobpub_media_reward.
        PreferenceStore.getInstance().putString("key_user_country", "de");
        ShadowLog.clear();
        AdTestApp.idle(1000);
        UnityTool.showRewardAD(false, "step button", (success, count) -> closes.add(success + " " + count));
        AdTestApp.idle(100);
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(l -> l.msg.startsWith("event ad_close") && l.msg.contains("mobpub_media_reward")));
    }
}
