/*
 * Shows GameRewardDialog under AdTestApp with a listener that records onStart and onFinish in
 * order. The tests check three things: claiming five times watches a rewarded video and pays five
 * times the amount; a failed video load keeps the dialog open; a plain claim pays at once except
 * on every third claim, which pays only after an interstitial. Each test starts with fresh ads and
 * a reset click guard.
 */
package com.zenvevio.free.lucky.step.base.game.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.ss.baselib.base.unity.AdTestApp;
import com.zenvevio.free.lucky.step.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.countdown.listener.CountdownListener;
import app.util.ClickGuard;
import standin.AdStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(application = AdTestApp.class)
public class GameRewardDialogTest {
    /**
     * Listener calls in the order they arrived, as "start" or "finish N".
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Created on the first show() and reused, so the three dialogs in the loop test share one
     * activity.
     */
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        AdTestApp.freshAds();
        // the shared click guard outlasts a test, the clock does not
        Field lastClick = ClickGuard.class.getDeclaredField("lastClick");
        lastClick.setAccessible(true);
        // Half of Long.MIN_VALUE puts the last click far in the past while a clock value minus it
        // still fits in a long, where Long.MIN_VALUE itself would overflow.
        lastClick.set(ClickGuard.Companion.getGuard(), Long.MIN_VALUE / 2);
    }

    @After
    public void tearDown() {
        // Loads fail only in the test that sets this flag, so it is cleared for the tests after
        // it.
        AdStandIn.failLoads = false;
    }

    private GameRewardDialog show(int amount) {
        if (activity == null) {
            activity = AdTestApp.startAds();
        }
        GameRewardDialog dialog = new GameRewardDialog(activity, amount, new CountdownListener() {
            @Override
            public void onStart() {
                calls.add("start");
            }

            @Override
            public void onFinish(int reward) {
                calls.add("finish " + reward);
            }
        });
        dialog.show();
        // 1.1 s passes after showing the dialog so the first click in each test is not throttled.
        AdTestApp.idle(1100);
        return dialog;
    }

    @Test
    public void claimFiveWatchesTheWheelVideoAndPaysFiveTimes() {
        GameRewardDialog dialog = show(20);
        // The amount of 20 times 5 gives the "+100" label.
        assertEquals("+100", ((TextView) dialog.findViewById(R.id.tv_reword_num5)).getText().toString());
        dialog.findViewById(R.id.btn_claim_5).performClick();
        AdTestApp.idle(100);

        // The video's start is followed by a payout of 20 × 5 = 100, after which the dialog
        // closes.
        assertEquals(List.of("start", "finish 100"), calls);
        assertFalse(dialog.isShowing());
        // The ad close is logged to analytics with the wheel placement.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(l -> l.msg.startsWith("event ad_close") && l.msg.contains("wheel")));
    }

    @Test
    public void claimFiveWithNoVideoKeepsTheDialogOpen() {
        AdStandIn.failLoads = true;
        GameRewardDialog dialog = show(20);
        dialog.findViewById(R.id.btn_claim_5).performClick();
        // Six seconds give the failed load time to report, yet no payout follows the start.
        AdTestApp.idle(6000);

        assertEquals(List.of("start"), calls);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void claimPaysOnceAtOnceAndEveryThirdClaimAfterAnInterstitial() {
        // Each pass shows a new dialog, so the every-third rule depends on a count kept outside
        // the dialog.
        for (int i = 1; i <= 3; i++) {
            calls.clear();
            GameRewardDialog dialog = show(20);
            dialog.findViewById(R.id.tv_claim).performClick();
            // Claims 1 and 2 pay 20 on the click itself; claim 3 only starts the interstitial.
            assertEquals(i < 3 ? List.of("finish 20") : List.of("start"), calls);
            AdTestApp.idle(100);
            assertFalse(dialog.isShowing());
        }
        // After the third claim's interstitial, 100 ms of idle time deliver its payout of 20.
        assertEquals(List.of("start", "finish 20"), calls);
    }
}
