/*
 * Runs the scratch screen under the app's real start, with the backend running. Cards are
 * scratched by synthetic touch drags, then the test waits out the reveal until the reward dialog
 * opens and claims it with its coin animation. DailyStore counters decide which dialog appears:
 * the plain reward, the five-times offer on the third card shown, or the cooldown once no cards
 * are left. The last test checks how the title bar's shortcuts follow the stored switches.
 */
package com.zenvevio.free.lucky.step.base.scratchCard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garlanix.spine.SpineBaseAnimView;
import com.ss.baselib.base.unity.AdTestApp;
import com.zenvevio.free.lucky.step.R;
import com.zenvevio.free.lucky.step.base.cashout.CashOutActivity;
import com.zenvevio.free.lucky.step.base.cashout.CashOutMoneyActivity;
import com.zenvevio.free.lucky.step.base.scratchCard.dailog.CardMultiRewardDialog;
import com.zenvevio.free.lucky.step.base.scratchCard.dailog.CdDialog;
import com.zenvevio.free.lucky.step.base.step.dialog.RewardCardGameDialog;
import com.zenvevio.free.lucky.step.base.widget.GridCardView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import app.daily.DailyStore;
import app.minigame2.AppState;
import app.storage.PreferenceStore;
import app.util.ClickGuard;
import backend.BackendServer;

/** The scratch screen as the step page's and the earn tab's card shortcuts open it, under the manifest's App. */
@RunWith(RobolectricTestRunner.class)
public class ScratchActivityTest {
    /**
     * Set by open(); each test builds its own screen.
     */
    private ScratchActivity activity;

    @BeforeClass
    public static void server() throws Exception {
        BackendServer.start();
    }

    @After
    public void end() throws InterruptedException {
        com.zenvevio.free.lucky.step.Boot.quiet();
    }

    @Before
    public void setUp() throws Exception {
        // App's own start (config fetch, GAID) finishes first, so it can't overwrite what a test stores.
        com.zenvevio.free.lucky.step.Boot.started();
        AdTestApp.freshAds();
        // The click guard is static and outlives the previous test's clock.
        Field lastClick = ClickGuard.class.getDeclaredField("lastClick");
        lastClick.setAccessible(true);
        lastClick.set(ClickGuard.Companion.getGuard(), Long.MIN_VALUE / 2);
        // Ads are started before any screen is opened, so the screen finds them ready.
        AdTestApp.startAds();
    }

    private void open() {
        activity = Robolectric.buildActivity(ScratchActivity.class).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Scratches the whole card, then waits out the reveal until the claim opens its dialog. */
    private int scratch() {
        View card = activity.findViewById(R.id.scratch_card_view);
        // Reading the size requires that setup() has already laid the card out.
        int w = card.getWidth(), h = card.getHeight();
        long t = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // The drag zigzags across the full width, stepping 10 px lower on each return and 20 px
        // per row, so the whole card is covered down to h.
        for (int y = 0; y <= h; y += 20) {
            card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, w - 1, y, 0));
            card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 1, y + 10, 0));
        }
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, h, 0));
        // The reward is read from the grid after the scratching is done.
        return ((GridCardView) activity.findViewById(R.id.gridCardView)).getReward();
    }

    /** Claims the reward dialog and lets the coins fly into the balance. */
    private void claim(Dialog rewardDialog) {
        rewardDialog.findViewById(R.id.tv_claim).performClick();
        AdTestApp.idle(100);
        // 100 ms after the claim, a Spine view is flying in fly_anim_root; 1300 ms more let the
        // coins reach the balance.
        assertTrue(((FrameLayout) activity.findViewById(R.id.fly_anim_root)).getChildAt(0) instanceof SpineBaseAnimView);
        AdTestApp.idle(1300);
    }

    @Test
    public void scratchingACardRevealsItAndPaysItsCoins() {
        int money = AppState.getMoney();
        open();
        // A fresh day starts with three cards.
        assertEquals("x3", text(R.id.tv_count));
        assertEquals(String.valueOf(money), text(R.id.tv_money));

        int reward = scratch();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_reward_root).getVisibility());
        assertEquals(String.valueOf(reward), text(R.id.tv_reward_num));
        assertTrue(((FrameLayout) activity.findViewById(R.id.spine_root)).getChildAt(0) instanceof SpineBaseAnimView);
        // Revealing the card pays nothing; the coins arrive only through the claim.
        assertEquals(money, AppState.getMoney());

        // 1800 ms cover the reveal animation before the reward dialog opens.
        AdTestApp.idle(1800);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RewardCardGameDialog);
        claim(dialog);
        assertEquals(money + reward, AppState.getMoney());
        assertEquals(String.valueOf(money + reward), text(R.id.tv_money));
        assertEquals("x2", text(R.id.tv_count));
        // One scratch raises both today's scratch count and the count of shown cards to 1.
        assertEquals(1, DailyStore.getInstance().getScratchCount());
        assertEquals(1, DailyStore.getInstance().getShowCardCount());
        assertTrue(activity.findViewById(R.id.scratch_card_view).isClickable());
        assertEquals(View.GONE, activity.findViewById(R.id.fl_reward_root).getVisibility());
    }

    @Test
    public void theThirdCardOffersFiveTimesItsCoinsForARewardAd() {
        // Two cards already shown make this card the third, which opens CardMultiRewardDialog
        // instead of RewardCardGameDialog.
        DailyStore.getInstance().addShowCardCount();
        DailyStore.getInstance().addShowCardCount();
        int money = AppState.getMoney();
        open();
        int reward = scratch();
        AdTestApp.idle(1800);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer instanceof CardMultiRewardDialog);

        offer.findViewById(R.id.btn_claim_5).performClick();
        AdTestApp.idle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog that follows the ad shows five times the card, for example 200 becomes
        // "+1000".
        assertEquals("+" + reward * 5, ((TextView) dialog.findViewById(R.id.tv_reward_num)).getText().toString());
        claim(dialog);
        assertEquals(money + reward * 5, AppState.getMoney());
    }

    @Test
    public void theLastCardStartsTheCooldownWhoseAdRefillsTheCards() {
        // Two reduceCount calls leave a single card, so the screen opens at x1.
        DailyStore.getInstance().reduceCount();
        DailyStore.getInstance().reduceCount();
        open();
        assertEquals("x1", text(R.id.tv_count));
        scratch();
        AdTestApp.idle(1800);
        claim(ShadowDialog.getLatestDialog());
        Dialog cooldown = ShadowDialog.getLatestDialog();
        // Claiming the last card opens the cooldown right away and locks the card.
        assertTrue(cooldown instanceof CdDialog && cooldown.isShowing());
        assertEquals("x0", text(R.id.tv_count));
        assertFalse(activity.findViewById(R.id.scratch_card_view).isClickable());

        cooldown.findViewById(R.id.btn_refresh).performClick();
        AdTestApp.idle(100);
        assertFalse(cooldown.isShowing());
        assertEquals("x3", text(R.id.tv_count));
        assertTrue(activity.findViewById(R.id.scratch_card_view).isClickable());
        // The refill gives new cards, but today's scratches still count.
        assertEquals(3, DailyStore.getInstance().getScratchCount());
    }

    @Test
    public void openingWithNoCardsLeftShowsTheCooldownWhoseCloseLeavesTheScreen() {
        // Using up all SCRATCH_REFILL cards before opening makes the screen show the cooldown at
        // once.
        for (int i = 0; i < DailyStore.SCRATCH_REFILL; i++) {
            DailyStore.getInstance().reduceCount();
        }
        open();
        Dialog cooldown = ShadowDialog.getLatestDialog();
        assertTrue(cooldown instanceof CdDialog && cooldown.isShowing());
        assertFalse(activity.findViewById(R.id.scratch_card_view).isClickable());

        cooldown.findViewById(R.id.btn_close).performClick();
        assertFalse(cooldown.isShowing());
        // Closing the cooldown finishes the screen as well.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void titleBarOpensCashOutOnlyWhereTheSwitchesAllowAndGoesBack() {
        // With cash_out_open and bonus_show off, neither the money shortcut nor the icon shortcut
        // starts an activity.
        PreferenceStore.getInstance().putString("key_shot_configs", "{\"cash_out_open\":false,\"bonus_show\":false}");
        open();
        activity.findViewById(R.id.ly_money_root).performClick();
        // 1.1 s between clicks keeps the click guard from throttling the next one.
        AdTestApp.idle(1100);
        activity.findViewById(R.id.ly_icon_root).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // "{}" is stored while the screen stays open, so the switches are read when clicked; with
        // no keys, both shortcuts open.
        PreferenceStore.getInstance().putString("key_shot_configs", "{}");
        AdTestApp.idle(1100);
        activity.findViewById(R.id.ly_money_root).performClick();
        assertEquals(CashOutMoneyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        AdTestApp.idle(1100);
        activity.findViewById(R.id.ly_icon_root).performClick();
        assertEquals(CashOutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        AdTestApp.idle(1100);
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
