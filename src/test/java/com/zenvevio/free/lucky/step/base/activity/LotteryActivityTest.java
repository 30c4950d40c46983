/*
 * Drives the wheel-of-prizes screen under Robolectric and checks spins, payouts, the daily spin
 * limit and the title-bar links to cash-out. Each test stores its remote config JSON, builds the
 * activity through open(), and then steers the outcome: seedTarget swaps the view model's Random
 * so the next spin lands on a chosen cell, spin taps start and idles the looper, and the newest
 * dialog is inspected. Preferences, ad state, AppState coins and two static click guards are
 * shared across tests. setUp resets them before each test and tearDown turns failing ad loads back
 * off.
 */
package com.zenvevio.free.lucky.step.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.ss.baselib.base.unity.AdTestApp;
import com.zenvevio.free.lucky.step.R;
import com.zenvevio.free.lucky.step.base.cashout.CashOutActivity;
import com.zenvevio.free.lucky.step.base.cashout.CashOutMoneyActivity;
import com.zenvevio.free.lucky.step.base.game.dialog.GameRewardDialog;
import com.zenvevio.free.lucky.step.base.lottery.GameMoreChanceDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Random;
import java.util.function.IntPredicate;

import app.minigame2.AppState;
import app.step.core.main.base.module.wheel.WheelViewModel;
import app.storage.PreferenceStore;
import app.util.ClickGuard;
import backend.BackendServer;
import com.ss.baselib.base.util.TimeUtils;
import standin.AdStandIn;

@RunWith(RobolectricTestRunner.class)
public class LotteryActivityTest {
    /**
     * Set by open(), so every test must call open() before using the helpers that read the screen
     * or its view model.
     */
    private LotteryActivity activity;

    @BeforeClass
    public static void server() throws Exception {
        // One server for the whole class; the tests only stop it temporarily.
        BackendServer.start();
    }

    @Before
    public void setUp() throws Exception {
        // App's own start (config fetch, GAID) finishes first, so it can't overwrite what a test stores.
        com.zenvevio.free.lucky.step.Boot.started();
        AdTestApp.freshAds();
        // Pushes the shared ClickGuard's last click far into the past so the first tap of a test
        // is never treated as a double click. Half of Long.MIN_VALUE keeps "now minus lastClick"
        // from overflowing, where Long.MIN_VALUE itself would wrap negative.
        Field lastClick = ClickGuard.class.getDeclaredField("lastClick");
        lastClick.setAccessible(true);
        lastClick.set(ClickGuard.Companion.getGuard(), Long.MIN_VALUE / 2);
    }

    /** The screen's own 500 ms guard is static and reads the wall clock, which the looper's idling doesn't move. */
    private static void click(View view) throws ReflectiveOperationException {
        // Reset before every tap, not once per test, because each accepted click sets it to the
        // current time again.
        Field wheelClick = LotteryActivity.class.getDeclaredField("lastClickTime");
        wheelClick.setAccessible(true);
        wheelClick.set(null, Long.MIN_VALUE / 2);
        view.performClick();
    }

    @After
    public void tearDown() throws InterruptedException {
        // A static flag, so a test that fails ads would otherwise break the ones after it.
        AdStandIn.failLoads = false;
        com.zenvevio.free.lucky.step.Boot.quiet();
    }

    private void open(String configs) throws InterruptedException {
        // Stored before the activity is built so its creation already reads this config; "{}"
        // leaves every switch at its default.
        PreferenceStore.getInstance().putString(PreferenceStore.KEY_SHOT_CONFIGS, configs);
        AdTestApp.startAds();
        activity = Robolectric.buildActivity(LotteryActivity.class).setup().get();
        // The server-time fetches the activity starts land now, not in the middle of a spin.
        com.zenvevio.free.lucky.step.Boot.quiet();
    }

    /** Seeds the view model's draw so that the next spin stops on a cell whose amount is wanted; returns that cell. */
    private int seedTarget(IntPredicate wanted) throws Exception {
        // Tries seeds 0, 1, 2 and so on until the first nextInt(12) of Random(seed) picks a cell
        // whose amount passes the predicate. If no cell passes, the loop never ends.
        WheelViewModel model = new ViewModelProvider(activity).get(WheelViewModel.class);
        long seed = 0;
        while (!wanted.test(model.getDataList().get(new Random(seed).nextInt(12)).getAmount())) {
            seed++;
        }
        Field random = WheelViewModel.class.getDeclaredField("random");
        random.setAccessible(true);
        // A fresh Random with the found seed is injected, so its first nextInt(12) yields the same
        // index computed here.
        random.set(model, new Random(seed));
        return new Random(seed).nextInt(12);
    }

    private int amountOf(int cell) {
        return new ViewModelProvider(activity).get(WheelViewModel.class).getDataList().get(cell).getAmount();
    }

    private View cell(int index) {
        // Cells are found by resource name, marquee_item0 through marquee_item11, matching the 12
        // amounts in the view model's list.
        return activity.findViewById(activity.getResources().getIdentifier("marquee_item" + index, "id", activity.getPackageName()));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search of the view tree. It matches by substring, so searching for "50" also
     * succeeds on a view showing "500".
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private Dialog spin() throws Exception {
        click(activity.findViewById(R.id.csl_start));
        // Six seconds of looper time let the spin finish and its result dialog appear. The return
        // value is null if no dialog was ever shown.
        AdTestApp.idle(6000);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Amounts under 100 lead straight to a result card; the coins and the spin counter change only
     * once that card is dismissed and 1400 ms have passed.
     */
    @Test
    public void aSpinStopsOnTheTargetCellAndPaysItsCoinsAfterTheCard() throws Exception {
        open("{}");
        for (int i = 0; i < 12; i++) {
            assertEquals(String.valueOf(amountOf(i)), ((TextView) cell(i).findViewById(R.id.tv_reward_count)).getText().toString());
        }
        assertEquals("Spins left: 3", text(R.id.lottery_num));
        int target = seedTarget(amount -> amount < 100);

        Dialog card = spin();
        assertTrue(cell(target).isSelected());
        assertTrue(card.isShowing());
        assertTrue(shows(card.getWindow().getDecorView(), String.valueOf(amountOf(target))));
        card.dismiss();
        AdTestApp.idle(1400);

        assertEquals(amountOf(target), AppState.getCoins());
        assertEquals(String.valueOf(amountOf(target)), text(R.id.tv_money_count));
        assertEquals("Spins left: 2", text(R.id.lottery_num));
    }

    /**
     * An amount of 100 or more opens GameRewardDialog; choosing claim_5 pays five times over, for
     * example 200 becomes 1000 on the card and in AppState.
     */
    @Test
    public void aBigWinClaimedThroughTheVideoPaysFiveTimes() throws Exception {
        open("{}");
        int amount = amountOf(seedTarget(a -> a >= 100));

        Dialog dialog = spin();
        assertTrue(dialog instanceof GameRewardDialog);
        assertEquals("+" + amount, ((TextView) dialog.findViewById(R.id.tv_reword_num)).getText().toString());
        dialog.findViewById(R.id.btn_claim_5).performClick();
        AdTestApp.idle(100);
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(shows(card.getWindow().getDecorView(), String.valueOf(amount * 5)));
        card.dismiss();
        AdTestApp.idle(1400);

        assertEquals(amount * 5, AppState.getCoins());
    }

    /**
     * With cash_out_open set to false, a big win taken through the single claim leaves the coin
     * balance at 0.
     */
    @Test
    public void whileCashOutIsClosedABigWinClaimedSinglyPaysNothing() throws Exception {
        open("{\"cash_out_open\":false}");
        seedTarget(a -> a >= 100);

        spin().findViewById(R.id.tv_claim).performClick();
        ShadowDialog.getLatestDialog().dismiss();
        AdTestApp.idle(1400);

        assertEquals(0, AppState.getCoins());
    }

    @Test
    public void withNoSpinsLeftAWatchedVideoGivesThreeMore() throws Exception {
        // Zero spins stamped with today's start makes the screen open on the more-chances dialog
        // instead of resetting the count.
        PreferenceStore.getInstance().putInt("key_wheel_times", 0);
        PreferenceStore.getInstance().putLong("key_wheel_day_begin", TimeUtils.getTodayBeginTime(System.currentTimeMillis()));
        open("{}");
        Dialog more = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof GameMoreChanceDialog).findFirst().orElse(null);
        assertTrue(more != null && more.isShowing());

        click(more.findViewById(R.id.btn_watch));
        AdTestApp.idle(100);

        assertEquals("Spins left: 3", text(R.id.lottery_num));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.csl_start).getVisibility());
        assertFalse(more.isShowing());
    }

    @Test
    public void withNoSpinsLeftAFailedVideoGivesNone() throws Exception {
        // With failing ad loads, the watch button never grants spins, and the dialog stays up even
        // after six seconds.
        AdStandIn.failLoads = true;
        PreferenceStore.getInstance().putInt("key_wheel_times", 0);
        PreferenceStore.getInstance().putLong("key_wheel_day_begin", TimeUtils.getTodayBeginTime(System.currentTimeMillis()));
        open("{}");
        Dialog more = ShadowDialog.getLatestDialog();
        click(more.findViewById(R.id.btn_watch));
        AdTestApp.idle(6000);

        assertEquals("Spins left: 0", text(R.id.lottery_num));
        assertTrue(ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> d instanceof GameMoreChanceDialog && d.isShowing()));
    }

    @Test
    public void theTitleBarOpensTheCashOutScreensTheSwitchesAllow() throws Exception {
        open("{}");
        // Only the wheel's own guard is reset by click(), so the title-bar taps below are spaced
        // by 600 ms of idle time.
        click(activity.findViewById(R.id.money_bg));
        assertEquals(CashOutMoneyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        AdTestApp.idle(600);
        click(activity.findViewById(R.id.icon_bg));
        assertEquals(CashOutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Switching both cash_out_open and bonus_show off after the screen is open shows that each
        // tap reads the config again; neither tap starts an activity.
        PreferenceStore.getInstance().putString(PreferenceStore.KEY_SHOT_CONFIGS, "{\"cash_out_open\":false,\"bonus_show\":false}");
        AdTestApp.idle(600);
        click(activity.findViewById(R.id.money_bg));
        AdTestApp.idle(600);
        click(activity.findViewById(R.id.icon_bg));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aNewDayGivesTheSpinsBack() throws Exception {
        PreferenceStore.getInstance().putInt("key_wheel_times", 0);
        // Subtracting 86400000 ms (one day) from today's start marks the stored count as
        // yesterday's, so opening the screen restores three spins.
        PreferenceStore.getInstance().putLong("key_wheel_day_begin", TimeUtils.getTodayBeginTime(System.currentTimeMillis()) - 86400000L);
        open("{}");

        assertEquals("Spins left: 3", text(R.id.lottery_num));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.csl_start).getVisibility());
    }
}
