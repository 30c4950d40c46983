/*
 * Shows CardMultiRewardDialog over an activity with fresh ads and collects each amount passed to
 * onFinish. The tests check that claiming five times pays five times the card after a rewarded ad,
 * and that a plain claim pays at once except on the third one, which pays only after an
 * interstitial.
 */
package com.zenvevio.free.lucky.step.base.scratchCard.dailog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.ss.baselib.base.unity.AdTestApp;
import com.zenvevio.free.lucky.step.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.countdown.listener.CountdownListener;
import app.daily.DailyStore;
import app.util.ClickGuard;

@RunWith(RobolectricTestRunner.class)
@Config(application = AdTestApp.class)
public class CardMultiRewardDialogTest {
    /**
     * Amounts paid through onFinish, in order.
     */
    private final List<Integer> paid = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        AdTestApp.freshAds();
        // The click guard is static and outlives the previous test's clock.
        Field lastClick = ClickGuard.class.getDeclaredField("lastClick");
        lastClick.setAccessible(true);
        lastClick.set(ClickGuard.Companion.getGuard(), Long.MIN_VALUE / 2);
        activity = AdTestApp.startAds();
    }

    private CardMultiRewardDialog show(int reward) {
        CardMultiRewardDialog dialog = new CardMultiRewardDialog(activity, reward, new CountdownListener() {
            public void onStart() { }
            public void onFinish(int amount) { paid.add(amount); }
        });
        dialog.show();
        return dialog;
    }

    @Test
    public void claimTimesFiveWatchesARewardAdAndPaysFiveTimesTheCard() {
        CardMultiRewardDialog dialog = show(200);
        dialog.findViewById(R.id.btn_claim_5).performClick();
        AdTestApp.idle(100);
        // A card of 200 pays 200 × 5 = 1000 once the rewarded ad ends, and the dialog closes.
        assertEquals(List.of(1000), paid);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void plainClaimPaysTheCardAtOnceButEveryThirdAfterAnInterstitial() {
        show(200).findViewById(R.id.tv_claim).performClick();
        // The first plain claim pays the card on the click itself.
        assertEquals(List.of(200), paid);

        // The extra count, together with the first claim, puts the next claim on the third one,
        // which waits for an interstitial.
        DailyStore.getInstance().addScratchContinueCount();
        // One second passes so the click guard accepts the next click.
        AdTestApp.idle(1000);
        show(300).findViewById(R.id.tv_claim).performClick();
        assertEquals(List.of(200), paid);
        AdTestApp.idle(100);
        // 100 ms later the interstitial is done and the 300 is paid.
        assertEquals(List.of(200, 300), paid);
    }
}
