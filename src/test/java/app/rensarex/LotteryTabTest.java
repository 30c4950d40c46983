/*
 * Runs the real StepActivity with its lottery tab to check the prize grid, the banner, the refresh
 * on the ticket event, the remote tab switch, the prize detail screen, the rules dialog, opening a
 * draw and the redeemed records. Each test reseeds the prizes as the jobs test does and sets
 * tickets to zero. start writes the remote switch into preferences before building the activity,
 * and it keeps every controller so tearDown can destroy it. Clicks pass through ClickGuard, which
 * the click helper gets past by moving the guard's stored last click far into the past.
 */
package app.rensarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;
import androidx.viewpager.widget.ViewPager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.analytics.events.EventMessage;
import app.earn.task.LotteryFragment;
import app.redeem.RedeemManager;
import app.storage.PreferenceStore;
import app.util.ClickGuard;
import app.util.TicketBalance;
import backend.BackendServer;
import com.zenvevio.free.lucky.step.R;
import com.zenvevio.free.lucky.step.base.activity.LotteryDetailActivity;
import com.zenvevio.free.lucky.step.base.activity.StepActivity;
import com.zenvevio.free.lucky.step.base.entity.LotteryBean;
import com.zenvevio.free.lucky.step.base.module.redeem.lottery.LotteryDialog;
import com.zenvevio.free.lucky.step.base.module.redeem.lottery.LotteryTipDialog;
import com.zenvevio.free.lucky.step.base.module.redeem.record.RedeemRecordActivity;

/**
 * The lottery tab as the app runs it: the manifest's App, StepActivity and its lottery page. Each test
 * has a new database while LotteryManager keeps its cache, so the prizes are seeded again here.
 */
@RunWith(RobolectricTestRunner.class)
public class LotteryTabTest {
    /**
     * The StepActivity from the latest start; lotteryPage and the click checks read from it.
     */
    private Activity main;
    /**
     * Every activity controller kept here is destroyed in tearDown, in creation order.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @BeforeClass
    public static void server() throws Exception {
        BackendServer.start();
    }

    @Before
    public void setUp() throws Exception {
        Field lotteries = LotteryManager.class.getDeclaredField("lotteries");
        lotteries.setAccessible(true);
        // Clearing the cache makes LotteryManager read the prizes from this test's new database.
        lotteries.set(LotteryManager.INSTANCE, null);
        if (LitePal.findAll(LotteryBean.class).isEmpty()) {
            Method seed = LotteryManager.class.getDeclaredMethod("initLotteries");
            seed.setAccessible(true);
            seed.invoke(LotteryManager.INSTANCE);
        }
        // Tests that need tickets set their own; with zero, the open button shows the rules
        // instead of a draw.
        TicketBalance.INSTANCE.setBalance(0);
        // App's own start-up config fetch lands first, so it can't overwrite the switch start() stores.
        com.zenvevio.free.lucky.step.Boot.started();
    }

    /** The main screen's network receiver is held in a static until the screen is destroyed. */
    @After
    public void tearDown() throws InterruptedException {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        com.zenvevio.free.lucky.step.Boot.quiet();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** StepActivity as a returning user, with the remote lottery switch as given; returns the tab strip. */
    private ViewGroup start(boolean lotteryTab) {
        // The switch is stored as JSON, e.g. {"lottery_tab":true}, before the activity starts and
        // reads it.
        PreferenceStore.getInstance().putString(PreferenceStore.KEY_SHOT_CONFIGS, "{\"lottery_tab\":" + lotteryTab + "}");
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The activity is built directly, so the androidx startup provider is set up by hand
        // first, as the app's manifest would have it run.
        Robolectric.setupContentProvider(InitializationProvider.class, app.getPackageName() + ".androidx-startup");
        // The permission is granted up front, so the screen starts with it already held.
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        ActivityController<StepActivity> controller = Robolectric.buildActivity(StepActivity.class).setup();
        screens.add(controller);
        main = controller.get();
        // 1.5 s of idling lets delayed start-up work on the main looper finish before the tab
        // strip is read.
        idle(1500);
        return main.findViewById(R.id.main_tablayout);
    }

    private View lotteryPage() {
        ((ViewGroup) main.findViewById(R.id.main_tablayout)).getChildAt(1).performClick();
        idle(500);
        ViewPager pager = main.findViewById(R.id.view_pager);
        assertEquals(1, pager.getCurrentItem());
        // Returns the root of the grid's view tree, so later lookups cover the whole page.
        return main.findViewById(R.id.rc_lottery_product).getRootView();
    }

    /** ClickGuard keeps the last click, and the looper's clock doesn't move the one it reads. */
    private static void click(View view) throws ReflectiveOperationException {
        // Long.MIN_VALUE / 2 is far in the past, yet subtracting it from a current time does not
        // overflow the way Long.MIN_VALUE itself would.
        Field lastClick = ClickGuard.class.getDeclaredField("lastClick");
        lastClick.setAccessible(true);
        lastClick.set(ClickGuard.Companion.getGuard(), Long.MIN_VALUE / 2);
        view.performClick();
        idle(100);
    }

    @Test
    public void theTabListsTheSixteenPrizesWithTheirFragments() {
        start(true);
        View page = lotteryPage();
        RecyclerView grid = page.findViewById(R.id.rc_lottery_product);
        // One grid cell for each of the sixteen seeded prizes; the carousel is only required to
        // have at least 16 pages.
        assertEquals(16, grid.getAdapter().getItemCount());
        ViewPager carousel = page.findViewById(R.id.vp_carouse);
        assertTrue(carousel.getAdapter().getCount() >= 16);
        assertEquals(main.getString(R.string.lottery_middle_title),
                ((TextView) page.findViewById(R.id.tv_middle_title)).getText().toString());
        assertTrue(shows(page.findViewById(R.id.tv_marquee), main.getString(R.string.lottery_middle_user_notice)));
        // With no fragments collected, the cells read 0/100.
        assertTrue(shows(grid, "0/100"));
    }

    @Test
    public void aBannerOfTwoPrizesHasAViewForThePageAndBothNeighbours() throws Exception {
        Field lotteries = LotteryManager.class.getDeclaredField("lotteries");
        lotteries.setAccessible(true);
        // Only the first two prizes are cached, so the banner has just two prizes to spread over
        // its pages.
        lotteries.set(LotteryManager.INSTANCE, new ArrayList<>(LitePal.findAll(LotteryBean.class).subList(0, 2)));
        start(true);
        ViewPager carousel = lotteryPage().findViewById(R.id.vp_carouse);
        // Pages 0 and 2, either side of page 1, show the same prize, but each needs a view of its own.
        Object left = carousel.getAdapter().instantiateItem(carousel, 0);
        assertNotSame(left, carousel.getAdapter().instantiateItem(carousel, 2));
    }

    @Test
    public void aRebuiltPageStillRefreshesOnTheTicketEvent() {
        start(true);
        lotteryPage();
        FragmentManager fragments = ((FragmentActivity) main).getSupportFragmentManager();
        // Detaching and then attaching destroys and recreates the page's view while keeping the
        // same fragment.
        Fragment page = fragments.getFragments().stream().filter(f -> f instanceof LotteryFragment).findFirst().get();
        fragments.beginTransaction().detach(page).commitNow();
        fragments.beginTransaction().attach(page).commitNow();
        idle(100);
        RecyclerView grid = page.requireView().findViewById(R.id.rc_lottery_product);
        // Prize id 5 gets 50 fragments, the cache is reloaded and event type 8 is posted by hand;
        // the recreated grid must then show 50/100.
        RedeemManager.INSTANCE.consumeLotteryTicket(LotteryManager.INSTANCE.getLotteries().get(4), 50);
        LotteryManager.INSTANCE.reloadLotteries();
        EventBus.getDefault().post(new EventMessage(8));
        idle(100);
        assertTrue(shows(grid, "50/100"));
    }

    @Test
    public void theTabIsLeftOutWhileTheRemoteSwitchIsOff() {
        ViewGroup tabs = start(false);
        // Off gives three tabs and on gives four; the second start builds a fresh activity with
        // the switch on.
        assertEquals(3, tabs.getChildCount());
        assertEquals(4, start(true).getChildCount());
    }

    @Test
    public void aGridPrizeOpensItsDetailWithItsFragments() throws Exception {
        start(true);
        LotteryBean prize = LotteryManager.INSTANCE.getLotteries().get(4);
        // Prize id 5 gets 50 fragments before the page loads, and notifyDataSetChanged makes the
        // grid bind the reloaded data.
        RedeemManager.INSTANCE.consumeLotteryTicket(prize, 50);
        LotteryManager.INSTANCE.reloadLotteries();
        RecyclerView grid = lotteryPage().findViewById(R.id.rc_lottery_product);
        grid.getAdapter().notifyDataSetChanged();
        idle(100);
        // The cell at position 4 is prize id 5, so the detail intent must carry 5.
        click(grid.getLayoutManager().findViewByPosition(4));

        Intent detail = shadowOf(main).getNextStartedActivity();
        // The prize id travels under this extra key.
        assertEquals(5, detail.getIntExtra("asiuzhiuahd", 0));
        assertEquals(LotteryDetailActivity.class.getName(), detail.getComponent().getClassName());
        ActivityController<LotteryDetailActivity> screen = Robolectric.buildActivity(LotteryDetailActivity.class, detail).setup();
        TextView fragments = screen.get().findViewById(R.id.tv_lottery_fragments);
        assertEquals("50/100", fragments.getText().toString());
        assertEquals(prize.getName(), ((TextView) screen.get().findViewById(R.id.tv_lottery_name)).getText().toString());

        // Each open lowers the stock and saves it: a new screen reads the lowered value back from the database.
        int first = Integer.parseInt(((TextView) screen.get().findViewById(R.id.tv_lottery_inventory)).getText().toString());
        screen.pause().stop().destroy();
        Activity again = Robolectric.buildActivity(LotteryDetailActivity.class, detail).setup().get();
        int second = Integer.parseInt(((TextView) again.findViewById(R.id.tv_lottery_inventory)).getText().toString());
        // Each open lowers the stock by 3 to 5, so the second open reads 3 to 5 below the first;
        // e.g. 200 and then 195 to 197.
        assertTrue(second <= first - 3 && second >= first - 5);
        // Opening the detail twice leaves the saved fragment count of id 5 at 50.
        assertEquals(50, LitePal.find(LotteryBean.class, 5).getFragmentsCount());
    }

    @Test
    public void theRulesOpenFromTheTipIconAndInsteadOfADrawWithoutTickets() throws Exception {
        start(true);
        View page = lotteryPage();
        click(page.findViewById(R.id.iv_tip));
        Dialog rules = ShadowDialog.getLatestDialog();
        assertTrue(rules instanceof LotteryTipDialog && rules.isShowing());
        // In this fresh state, with no tickets, the rules dialog's progress reads 0/2.
        assertEquals("0/2", ((TextView) rules.findViewById(R.id.progress_text)).getText().toString());
        click(rules.findViewById(R.id.confirm_button));
        assertFalse(rules.isShowing());

        // With zero tickets the open button shows a new rules dialog instead of the draw, and the
        // balance stays at 0.
        click(page.findViewById(R.id.layout_open));
        Dialog refused = ShadowDialog.getLatestDialog();
        assertTrue(refused instanceof LotteryTipDialog && refused != rules && refused.isShowing());
        assertEquals(0, TicketBalance.INSTANCE.getBalance());
    }

    @Test
    public void aTicketOpensTheDraw() throws Exception {
        start(true);
        View page = lotteryPage();
        // One ticket set after the page is already up is enough for the open button to start a
        // draw.
        TicketBalance.INSTANCE.setBalance(1);
        click(page.findViewById(R.id.layout_open));
        assertTrue(ShadowDialog.getLatestDialog() instanceof LotteryDialog);
    }

    @Test
    @Config(qualifiers = "h780dp") // a phone's height: the page's header alone overflows Robolectric's 470dp default
    public void theRedeemedPrizeDetailLeadsToTheRecordsScreenListingTheSavedRedeems() throws Exception {
        start(true);
        LotteryBean prize = LotteryManager.INSTANCE.getLotteries().get(7);
        // Prize id 8 is filled to 100 fragments and a redeem record is saved, so the detail screen
        // shows the redeemed view.
        RedeemManager.INSTANCE.consumeLotteryTicket(prize, 100);
        RedeemManager.INSTANCE.saveRedeemRecord(prize);
        Intent open = new Intent(main, LotteryDetailActivity.class).putExtra(LotteryDetailActivity.EXTRA_LOTTERY_ID, prize.getId());
        ActivityController<LotteryDetailActivity> screen = Robolectric.buildActivity(LotteryDetailActivity.class, open).setup();
        // Kept in screens so tearDown destroys it.
        screens.add(screen);
        Activity detail = screen.get();
        idle(100);
        // With Redeem gone, "Redeemed" is still shown above the image list, not under it.
        View redeemed = detail.findViewById(R.id.tv_lottery_redeemed);
        assertEquals(View.GONE, detail.findViewById(R.id.tv_lottery_redeem).getVisibility());
        // The redeemed label must be shown, and its bottom edge must sit at or above the image
        // list's top.
        assertTrue(redeemed.isShown() && redeemed.getBottom() <= detail.findViewById(R.id.rc_lottery_product_details).getTop());
        click(redeemed);
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(RedeemRecordActivity.class.getName(), next.getComponent().getClassName());
        Activity records = Robolectric.buildActivity(RedeemRecordActivity.class, next).setup().get();
        idle(100);
        RecyclerView list = records.findViewById(R.id.rv_redeemed_record);
        // The records list shows the saved redeem, with its prize name and the in-transit status
        // text.
        assertTrue(list.getAdapter().getItemCount() >= 1);
        assertTrue(shows(list, prize.getName()));
        assertTrue(shows(list, main.getString(R.string.redeemed_in_transit)));
    }

    /**
     * Depth-first search of the view tree for a TextView whose text contains the string; any other
     * view that is not a ViewGroup gives false.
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
}
