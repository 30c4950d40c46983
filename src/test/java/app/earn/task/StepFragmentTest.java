/*
 * Exercises StepFragment inside a FragmentActivity under Robolectric. Stored step counts are
 * polled onto the counter and the progress ring, goals change through a dialog, steps are
 * exchanged for money, and shortcuts start other activities. Each test opens the page through
 * open, which clears the static click guard, prepares StepData and stores the guide step before
 * adding the fragment. The page's work begins once an EventMessage of type 1 is posted. Time moves
 * through the main looper's idleFor and the shadow system clock, so delayed posts and click
 * spacing resolve. Some tests register the test itself on EventBus to record the event types the
 * page posts.
 */
package app.earn.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zenvevio.free.lucky.step.R;
import com.zenvevio.free.lucky.step.base.activity.LotteryActivity;
import com.zenvevio.free.lucky.step.base.cashout.CashOutRecordActivity;
import com.zenvevio.free.lucky.step.base.scratchCard.ScratchActivity;
import com.zenvevio.free.lucky.step.base.step.dialog.RewardVirtualDialog;
import com.zenvevio.free.lucky.step.base.widget.CircleTickView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.analytics.events.EventMessage;
import app.minigame2.AppState;
import app.minigame2.StepData;
import app.storage.PreferenceStore;
import app.util.ClickGuard;

/** The step tab, hosted in a plain FragmentActivity until StepActivity compiles. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StepFragmentTest {
    /**
     * Tests seed values through this store and also read back what the page wrote.
     */
    private final PreferenceStore prefs = PreferenceStore.getInstance();
    private FragmentActivity activity;
    private StepFragment page;
    /**
     * Event types heard by onEvent while the test is registered; tests look for 4, 9 and 0.
     */
    private final List<Integer> events = new ArrayList<>();

    @Subscribe
    public void onEvent(EventMessage message) {
        events.add(message.getType());
    }

    @Before
    public void openTheStepTab() {
        // 1000 is the value the finished guide leaves behind, as the guide test checks. Ordinary
        // tests therefore start with the guide already done.
        open(1000);
    }

    private void open(int guideStep) {
        // The page's click guard is static: forget the clicks of earlier tests.
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(ClickGuard.class, "tagged").clear();
        // StepData and the guide step are set before the fragment exists, so the page reads them
        // as it is created.
        StepData.prepare();
        prefs.putInt("key_guide_step_count", guideStep);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        page = new StepFragment();
        // commitNow brings the fragment to its view at once, so its views can be found as soon as
        // open returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
    }

    private void start() {
        // Type 1 sets the page going; the 600 ms idle lets the posts it schedules run.
        EventBus.getDefault().post(new EventMessage(1));
        idle(600);
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void click(int id) {
        // The clock moves 1100 ms first so that a click coming right after an earlier one isn't
        // dropped as too fast. The 100 ms idle then lets the click's posts run.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1100));
        activity.findViewById(id).performClick();
        idle(100);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void coinMode() {
        // cash_out_open false in the stored remote config puts the page into coin mode.
        prefs.putString("key_shot_configs", "{\"cash_out_open\":false}");
    }

    @Test
    public void thePollShowsTodaysStepsOnTheCounterAndTheRing() {
        start();
        prefs.putInt(StepData.KEY_STEP_COUNT, 1500);
        // 3000 ms covers one poll, and 2000 ms more lets the counter and ring redraw. 1500 steps
        // must draw the ring at 25 and be written back as pre_step_num.
        idle(3000 + 2000);
        assertEquals("1500", text(R.id.curr_step));
        assertEquals(25, ((CircleTickView) activity.findViewById(R.id.progress_view)).getProgress());
        assertEquals(1500, prefs.getInt("pre_step_num", 0));
    }

    @Test
    public void aRecreatedViewStillPollsTheSteps() {
        // Detach and attach destroy and rebuild the fragment's view. The polling check then runs
        // against the new view.
        activity.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        thePollShowsTodaysStepsOnTheCounterAndTheRing();
    }

    @Test
    public void theGoalDialogStoresTheNewGoalAndRedrawsTextAndRing() {
        start();
        prefs.putInt(StepData.KEY_STEP_COUNT, 3000);
        idle(3000);
        click(R.id.tv_goal_step);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // tv_goal4 selects the 10000 goal and btn_save_goal stores it; the 1500 ms idle lets the
        // page redraw.
        dialog.findViewById(R.id.tv_goal4).performClick();
        dialog.findViewById(R.id.btn_save_goal).performClick();
        idle(1500);

        assertEquals(10000, StepData.getDailyGoal());
        assertEquals(activity.getString(R.string.daily_goal, 10000), text(R.id.tv_goal_step));
        // 3000 of 10000 steps draws the ring at 30.
        assertEquals(30, ((CircleTickView) activity.findViewById(R.id.progress_view)).getProgress());
    }

    @Test
    public void belowTheCoinGoalNothingIsPaidAndTheButtonTellsTheStepsLeft() {
        coinMode();
        start();
        prefs.putInt(StepData.KEY_STEP_COUNT, 60);
        idle(3000);
        int money = AppState.getMoney();
        click(R.id.get_btn);
        // Below the coin goal, the button shows the goal minus the 60 stored steps, and the money
        // balance stays the same.
        assertEquals(activity.getString(R.string.steps_needed, StepData.getCoinGoal() - 60), text(R.id.get_btn));
        assertEquals(money, AppState.getMoney());
    }

    @Test
    public void unclaimedStepsAreExchangedFromFiftyAndFewerAreRefused() {
        EventBus.getDefault().register(this);
        start();
        prefs.putInt(StepData.KEY_STEP_COUNT, 40);
        idle(3000);
        click(R.id.get_btn);
        // 40 steps are 10 short of the 50 an exchange needs, so no RewardVirtualDialog may open.
        assertEquals(activity.getString(R.string.steps_needed, 10), text(R.id.get_btn));
        assertFalse(ShadowDialog.getLatestDialog() instanceof RewardVirtualDialog);

        prefs.putInt(StepData.KEY_STEP_COUNT, 20050);
        idle(3000);
        int money = AppState.getMoney();
        click(R.id.get_btn);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // tv_claim pays the 20050 steps as 20050 money, records them as claimed and posts event
        // type 4.
        dialog.findViewById(R.id.tv_claim).performClick();
        idle(100);
        assertEquals(money + 20050, AppState.getMoney());
        assertEquals(20050, AppState.getClaimedSteps());
        assertTrue(events.contains(4));
        // 20,000 claimed steps raise the coin goal to its floor.
        assertEquals(StepData.MIN_COIN_GOAL, StepData.getCoinGoal());
        // No unclaimed steps remain after the claim, so the button offers 0.
        assertEquals(activity.getString(R.string.step_btn_exchange, 0), text(R.id.get_btn));
        // Unregistered so that later tests' instances are the only subscribers.
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void theRaffleEntranceOpensTheLotteryTabAndItsCloseIsRemembered() {
        // lottery_tab true in the remote config makes onPageShow show the raffle entrance.
        prefs.putString("key_shot_configs", "{\"lottery_tab\":true}");
        EventBus.getDefault().register(this);
        page.onPageShow();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_raffle_entrance).getVisibility());
        start();
        click(R.id.iv_raffle_entrance);
        // Clicking the entrance posts event type 9.
        assertTrue(events.contains(9));

        click(R.id.iv_raffle_close);
        assertEquals(View.GONE, activity.findViewById(R.id.iv_raffle_entrance).getVisibility());
        // The entrance stays gone after another onPageShow, so the close is stored rather than
        // only hiding the view.
        page.onPageShow();
        assertEquals(View.GONE, activity.findViewById(R.id.iv_raffle_entrance).getVisibility());
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void gameShortcutsAndTheWithdrawBadgeOpenTheirPages() {
        start();
        click(R.id.iv_card_game);
        // getNextStartedActivity takes each intent off the queue, so every check sees only the
        // start its own click caused.
        assertEquals(ScratchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(R.id.iv_wheel_game);
        assertEquals(LotteryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(R.id.withdraw_collect_view);
        assertEquals(CashOutRecordActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theNewUserGuideWalksItsStepsAndLeavesAClearedPage() {
        coinMode();
        // Reopens with guide step 1, replacing the activity from openTheStepTab, so the new-user
        // guide runs once type 1 is posted.
        open(1);
        EventBus.getDefault().register(this);
        EventBus.getDefault().post(new EventMessage(1));
        for (int step = 1; step <= 3; step++) {
            // The guide shows three dialogs. Each 1600 ms idle lets the next dialog appear before
            // its next button is pressed.
            idle(1600);
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_guide_next).performClick();
        }
        idle(1600);
        // The finished guide stores 1000, posts event type 0, leaves total steps at 0 and shows
        // money_1.
        assertEquals(1000, prefs.getInt("key_guide_step_count", 1));
        assertTrue(events.contains(0));
        assertEquals(0, StepData.getTotalSteps());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.money_1).getVisibility());
        EventBus.getDefault().unregister(this);
    }
}
