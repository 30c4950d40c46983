/*
 * Robolectric tests of the ad setup on AdTestApp, which freshAds resets before each test. One test
 * checks that starting the ads selects max mediation, creates the four tools UnityTool exposes and
 * advances the timer. The other test shows a full video ad and checks the analytics log for its
 * events.
 */
package app.ads.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.applovin.sdk.AppLovinSdk;
import com.ss.baselib.base.unity.AdTestApp;
import com.ss.baselib.base.unity.UnityTool;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

import ads.applovin.wrapper.LogTimeUtil;

@RunWith(RobolectricTestRunner.class)
@Config(application = AdTestApp.class)
public class AdSdkManagerTest {

    @Before
    public void setUp() throws Exception {
        AdTestApp.freshAds();
    }

    @Test
    public void sdkStartSetsUpTheAdUnitsAndLogsTheTime() throws InterruptedException {
        LogTimeUtil.logTime("test start");
        // Read after the first log entry, so the 30 ms sleep below must show up in the elapsed
        // time.
        long before = LogTimeUtil.INSTANCE.getElapsedMillis();
        AdTestApp.startAds();
        Thread.sleep(30);

        assertEquals("max", AppLovinSdk.getInstance(RuntimeEnvironment.getApplication()).getMediationProvider());
        assertNotNull(UnityTool.getApplovinOpenAdTool());
        assertNotNull(UnityTool.getApplovinRewardTool());
        assertNotNull(UnityTool.getApplovinNativeTool());
        assertNotNull(UnityTool.getApplovinMREcsTool());
        assertTrue(LogTimeUtil.INSTANCE.getElapsedMillis() - before >= 30);
    }

    @Test
    public void adEventsAndRevenueReachAnalytics() {
        AdTestApp.startAds();
        // Cleared after startup so that only events from showing the ad are counted.
        ShadowLog.clear();
        UnityTool.showFullVideoAD(false, "wheel", success -> { });
        AdTestApp.idle(100);

        List<String> events = ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .map(l -> l.msg.split(" ")[1]).collect(Collectors.toList());
        // On failure, the message lists the events that did arrive.
        assertTrue(events.toString(), events.containsAll(
                List.of("ad_trigger", "ad_show", "ad_revenue", "ad_impression", "ad_close", "ad_request")));
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(l -> l.msg.startsWith("event ad_show") && l.msg.contains("platform=MAX")));
    }
}
