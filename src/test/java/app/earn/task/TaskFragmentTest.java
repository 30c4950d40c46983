/*
 * Tests the earn tab's TaskFragment hosted in a FragmentActivity, using the AdTestApp application
 * so that ad calls go through AdSdkManager. Each test seeds state in CashOutCache, AppState,
 * DailyTaskHelper or the remote-config preference, then opens the page. It clicks task buttons
 * found in the two RecyclerView lists and checks coins paid, button text and the activity started.
 * AdTestApp.freshAds runs before each test. After each test the host is destroyed and
 * AdStandIn.failLoads is reset, so one test's failing ad loads don't reach the next.
 */
package app.earn.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ss.baselib.base.unity.AdTestApp;
import com.zenvevio.free.lucky.step.Boot;
import com.zenvevio.free.lucky.step.R;
import com.zenvevio.free.lucky.step.base.activity.LotteryActivity;
import com.zenvevio.free.lucky.step.base.cashout.CashOutActivity;
import com.zenvevio.free.lucky.step.base.cashout.CashOutMoneyActivity;
import com.zenvevio.free.lucky.step.base.module.step.task.TaskView;
import com.zenvevio.free.lucky.step.base.scratchCard.ScratchActivity;
import com.zenvevio.free.lucky.step.base.web.WebActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

import app.ads.mediation.AdSdkManager;
import app.cashout.cache.CashOutCache;
import app.event.MoneySwitchEvent;
import app.minigame2.AppState;
import app.rensarex.DailyTaskHelper;
import app.storage.PreferenceStore;
import standin.AdStandIn;

/**
 * The earn tab's jobs. Hosted in a plain FragmentActivity until StepActivity runs; positions in the
 * daily list: 0 sign-in, 1 wheel, 2 scratch, 3 game centre, 4 lucky box; in the stage list: 0 sign-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AdTestApp.class)
public class TaskFragmentTest {
    private ActivityController<FragmentActivity> host;
    private FragmentActivity activity;
    private TaskFragment fragment;

    @Before
    public void setUp() throws Exception {
        AdTestApp.freshAds();
    }

    @After
    public void tearDown() {
        // host is still null when a test fails before open, hence the check.
        if (host != null) host.destroy();
        AdStandIn.failLoads = false;
    }

    private void open() {
        // setup brings the activity to resumed before the ad SDK is initialised with it. The 3000
        // ms idle lets that initialisation's posts run before the fragment is added.
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        activity = host.get();
        AdSdkManager.INSTANCE.init(activity);
        AdTestApp.idle(3000);
        fragment = new TaskFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        AdTestApp.idle(100);
    }

    private TextView button(TaskView list, int position) {
        RecyclerView rv = list.findViewById(R.id.rv_task_list);
        // Measures the list 1080 px wide with unbounded height and lays it out in full, so every
        // row gets a view holder. Without this, findViewHolderForAdapterPosition returns null for
        // rows that were never laid out.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_task_btn);
    }

    private String started() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Returns null when nothing was started; the click-spacing and switch checks depend on
        // that.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private void closeRewardDialog() {
        // Presses OK on the reward dialog the last claim opened. The claim tests check coins only
        // after this.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_reward_ok).performClick();
        AdTestApp.idle(100);
    }

    @Test
    public void pageShowsCoinsTheirMoneyAndTheBonusAndRefreshesOnMoneySwitch() {
        CashOutCache.getInstanceLazy().setMoneyExchange("0.001");
        CashOutCache.getInstanceLazy().setCurrencySymbol("$");
        CashOutCache.getInstanceLazy().setBonus(new BigDecimal(250));
        AppState.addMoney(1000);
        open();
        assertEquals("1000", fragment.binding.textSeven.getText().toString());
        // 1000 coins at an exchange of 0.001 show as ≈ $1.00, and the bonus of 250 shows as ≈
        // $2.50.
        assertEquals("≈ $1.00", fragment.binding.textSix.getText().toString());
        assertEquals("250", fragment.binding.textFour.getText().toString());
        assertEquals("≈ $2.50", fragment.binding.textThree.getText().toString());

        AppState.addMoney(500);
        PreferenceStore.getInstance().putString(PreferenceStore.KEY_SHOT_CONFIGS, "{\"cash_out_open\":false}");
        // No idling follows, so the page's handling of the event is done by the time post returns.
        // The balance now reads 1500, and cash_out_open false hides lyMoney.
        EventBus.getDefault().post(new MoneySwitchEvent());
        assertEquals("1500", fragment.binding.textSeven.getText().toString());
        assertEquals(View.GONE, fragment.binding.lyMoney.getVisibility());
    }

    @Test
    public void goOpensTheTaskTargetAndItsReportCountsTowardsTheClaim() {
        open();
        button(fragment.binding.taskTwo, 1).performClick();
        assertEquals(LotteryActivity.class.getName(), started());
        button(fragment.binding.taskTwo, 2).performClick();
        assertEquals(ScratchActivity.class.getName(), started());
        button(fragment.binding.taskTwo, 3).performClick();
        assertEquals(WebActivity.class.getName(), started());
        // Opening the game centre alone counts nothing. The row stays Go until
        // increasePlayGamesCount records a play and onPageShow rebuilds the list.
        assertEquals("Go", button(fragment.binding.taskTwo, 3).getText().toString());

        DailyTaskHelper.INSTANCE.increasePlayGamesCount();
        fragment.onPageShow();
        assertEquals("Claim", button(fragment.binding.taskTwo, 3).getText().toString());
    }

    @Test
    public void claimPaysTheRewardAndMarksTheTaskDone() {
        // The play is counted before the page opens, so the game-centre row starts as Claim and
        // one click pays.
        DailyTaskHelper.INSTANCE.increasePlayGamesCount();
        open();
        button(fragment.binding.taskTwo, 3).performClick();
        closeRewardDialog();
        // The game-centre claim pays 5000 coins and marks TAG_DAY_GAMECENTER done.
        assertEquals(5000, AppState.getCoinNum());
        assertTrue(DailyTaskHelper.INSTANCE.isTagDone(DailyTaskHelper.TAG_DAY_GAMECENTER, 0));
        assertEquals("Done", button(fragment.binding.taskTwo, 3).getText().toString());
    }

    @Test
    public void signInThroughTheRewardAdCountsADayAndAFailedAdNothing() {
        // With loads failing, the sign-in's reward ad never shows, so the sign count must stay 0.
        AdStandIn.failLoads = true;
        open();
        button(fragment.binding.taskTwo, 0).performClick();
        AdTestApp.idle(6000);
        assertEquals(0, CashOutCache.getInstanceLazy().getSignNum());

        AdStandIn.failLoads = false;
        // Loads work again for the retry. A shown ad counts one day, sets sign success and stores
        // a sign time.
        AdTestApp.idle(2000);
        button(fragment.binding.taskTwo, 0).performClick();
        AdTestApp.idle(6000);
        assertEquals(1, CashOutCache.getInstanceLazy().getSignNum());
        assertTrue(CashOutCache.getInstanceLazy().isSignSuccess());
        assertTrue(CashOutCache.getInstanceLazy().getSignTime() > 0);
        assertEquals("Done", button(fragment.binding.taskTwo, 0).getText().toString());
    }

    @Test
    public void countdownAtZeroClearsTheSignInAndTheDaysTasks() throws InterruptedException {
        // Boot.started before open and Boot.quiet after it let the page's start-up fetches finish
        // before the clock values below are written.
        Boot.started();
        open();
        Boot.quiet();
        // Once the page's own server-time fetch is in, the server-corrected clock stands 2 s before the day turns over.
        long now = System.currentTimeMillis();
        // Rounds now down to a whole epoch day, adds one day and steps back 2000 ms. For example,
        // now = 86,400,500 gives 2 × 86,400,000 − 2000 = 172,798,000.
        long serverNow = (now / 86_400_000L + 1) * 86_400_000L - 2000;
        PreferenceStore.getInstance().putLong("key_net_timestamp", serverNow);
        // Storing the server time beside the local time lets the page's clock run on from
        // serverNow as local time passes.
        PreferenceStore.getInstance().putLong("key_local_timestamp", now);
        CashOutCache.getInstanceLazy().setSignTime(serverNow);
        CashOutCache.getInstanceLazy().setSignSuccess(true);
        DailyTaskHelper.INSTANCE.markTagDone(DailyTaskHelper.TAG_DAY_LOTTERY, 0);
        fragment.onPageShow();
        assertEquals("Done", button(fragment.binding.taskTwo, 0).getText().toString());

        // Waits about 2 s for the countdown to reach zero. That clears sign success and the
        // lottery tag and returns the sign-in row to Go.
        Boot.await(() -> !CashOutCache.getInstanceLazy().isSignSuccess());
        assertFalse(CashOutCache.getInstanceLazy().isSignSuccess());
        assertFalse(DailyTaskHelper.INSTANCE.isTagDone(DailyTaskHelper.TAG_DAY_LOTTERY, 0));
        assertEquals("Go", button(fragment.binding.taskTwo, 0).getText().toString());
    }

    @Test
    public void stageTaskClaimPaysTheStageAndMovesToTheNext() {
        // A sign count of 2 makes the first stage claimable. Its claim pays 30000 coins, and the
        // row then shows the next stage as Go.
        CashOutCache.getInstanceLazy().setSignNum(2);
        open();
        button(fragment.binding.taskOne, 0).performClick();
        closeRewardDialog();
        assertEquals(30000, AppState.getCoinNum());
        assertEquals("Go", button(fragment.binding.taskOne, 0).getText().toString());
    }

    @Test
    public void shortcutsOpenTheirScreensPerTheSwitches() {
        open();
        fragment.binding.lyMoney.performClick();
        assertEquals(CashOutMoneyActivity.class.getName(), started());
        fragment.binding.lyCoin.performClick();
        assertEquals(CashOutActivity.class.getName(), started());
        fragment.binding.ivCardGame.performClick();
        assertEquals(ScratchActivity.class.getName(), started());
        fragment.binding.ivWheelGame.performClick();
        // A second shortcut clicked at once is dropped as too fast; after 1100 ms of idling the
        // next click gets through.
        assertNull("fast second click", started());
        AdTestApp.idle(1100);
        fragment.binding.ivWheelGame.performClick();
        assertEquals(LotteryActivity.class.getName(), started());
        AdTestApp.idle(1100);
        fragment.binding.gameCenterCard.getRoot().performClick();
        assertEquals(WebActivity.class.getName(), started());

        // With cash_out_open and bonus_show false, none of the three clicks may start an activity,
        // even after the 1100 ms wait.
        PreferenceStore.getInstance().putString(PreferenceStore.KEY_SHOT_CONFIGS, "{\"cash_out_open\":false,\"bonus_show\":false}");
        fragment.binding.lyMoney.performClick();
        fragment.binding.lyCoin.performClick();
        AdTestApp.idle(1100);
        fragment.binding.ivCardGame.performClick();
        assertNull(started());
    }
}
