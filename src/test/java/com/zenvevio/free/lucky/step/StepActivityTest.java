/*
 * Checks the main screen built by Boot.main: tab clicks, the balance header, the step permission
 * flow, EventBus messages that switch pages or refresh texts, and the back-press window. shown
 * confirms that a page is really scrolled into view, not just selected. Messages are posted to the
 * default EventBus, and the effects are read back from views and the shadow activity. Boot.end
 * destroys each screen after its test.
 */
package com.zenvevio.free.lucky.step;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenvevio.free.lucky.step.base.activity.StepActivity;
import com.zenvevio.free.lucky.step.base.cashout.CashOutActivity;
import com.zenvevio.free.lucky.step.base.cashout.CashOutMoneyActivity;
import com.zenvevio.free.lucky.step.dylan.step.service.StepService;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.math.BigDecimal;

import app.analytics.events.EventMessage;
import app.cashout.cache.CashOutCache;
import app.earn.task.LotteryFragment;
import app.earn.task.StepFragment;
import app.earn.task.TaskFragment;
import app.minigame.MiniGameTabsFragment;
import app.minigame2.AppState;
import app.storage.PreferenceStore;
import app.util.TicketBalance;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class StepActivityTest {
    /**
     * Indexed like the tabs: clicking tab i must show PAGES[i].
     */
    private static final Class<?>[] PAGES = {StepFragment.class, LotteryFragment.class, MiniGameTabsFragment.class, TaskFragment.class};

    @BeforeClass
    public static void server() throws Exception {
        BackendServer.start();
    }

    @After
    public void end() throws InterruptedException {
        Boot.end();
    }

    /** The page the pager shows, checked to be the one scrolled into view. */
    private static Fragment shown(StepActivity main) {
        ViewPager pager = main.findViewById(R.id.view_pager);
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        // The pager's scroll offset must equal the page's left edge, so the selected page is the
        // one actually scrolled into view.
        assertEquals(pager.getScrollX(), page.getView().getLeft());
        assertTrue(page.getView().isShown());
        return page;
    }

    @Test
    public void eachTabShowsItsPage() throws Exception {
        StepActivity main = Boot.main();
        ViewGroup tabs = main.findViewById(R.id.main_tablayout);
        assertEquals(4, tabs.getChildCount());
        // Clicked from the last tab down, so consecutive clicks always go to different pages,
        // ending on tab 0.
        for (int i = 3; i >= 0; i--) {
            tabs.getChildAt(i).performClick();
            Boot.idle(300);
            assertEquals(PAGES[i], shown(main).getClass());
            assertTrue(tabs.getChildAt(i).findViewWithTag("icon").isSelected());
            // The title bar is hidden only while tab 1 is shown.
            assertEquals(i == 1 ? View.GONE : View.VISIBLE, main.findViewById(R.id.ly_title_bar).getVisibility());
        }
    }

    @Test
    public void theBalanceHeaderOpensTheCashOutScreens() throws Exception {
        StepActivity main = Boot.main();
        ShadowActivity screen = shadowOf(main);
        View money = main.findViewById(R.id.layout_money);
        assertEquals(View.VISIBLE, money.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tv_app_title).getVisibility());
        money.performClick();
        ShadowActivity.IntentForResult forResult = screen.getNextStartedActivityForResult();
        assertEquals(CashOutMoneyActivity.class.getName(), forResult.intent.getComponent().getClassName());
        // The header opens CashOutMoneyActivity for a result, with request code 10066.
        assertEquals(10066, forResult.requestCode);
        // Cleared so the next read sees only what the withdraw click starts.
        screen.clearNextStartedActivities();

        main.findViewById(R.id.withdraw).performClick();
        assertEquals(CashOutActivity.class.getName(), screen.getNextStartedActivity().getComponent().getClassName());
        // With bonus_show off in the stored config, the same click starts nothing.
        Boot.config("bonus_show", false);
        main.findViewById(R.id.withdraw).performClick();
        assertNull(screen.getNextStartedActivity());
    }

    @Test
    public void theStepServiceStartsOnceThePermissionIsGranted() throws Exception {
        // The permission is deliberately not granted here, unlike Boot.main.
        Boot.started();
        Application app = RuntimeEnvironment.getApplication();
        StepActivity main = Boot.track(Robolectric.buildActivity(StepActivity.class)).setup().get();
        Boot.idle(600);
        // Without the permission no service is started, and the screen has asked for it instead.
        assertNull(shadowOf(app).peekNextStartedService());
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACTIVITY_RECOGNITION, asked.requestedPermissions[0]);

        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        // Answers the request with its own request code, as the system would after the user allows
        // it.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        Boot.idle(100);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(StepService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void eventsMoveBetweenPages() throws Exception {
        StepActivity main = Boot.main();
        // Each pair is {message id, expected page index}: id 9 shows LotteryFragment, 6
        // MiniGameTabsFragment, and 7 StepFragment.
        int[][] moves = {{9, 1}, {6, 2}, {7, 0}};
        for (int[] move : moves) {
            EventBus.getDefault().post(new EventMessage(move[0]));
            Boot.idle(300);
            assertEquals(PAGES[move[1]], shown(main).getClass());
        }
    }

    @Test
    public void eventsRefreshTheBalanceAndWithdrawTexts() throws Exception {
        StepActivity main = Boot.main();
        TextView money = main.findViewById(R.id.tv_money_count);
        TextView withdraw = main.findViewById(R.id.withdraw_content);
        AppState.addMoney(5);
        // Id 4 and id 2 each rewrite the money text from AppState's current balance.
        EventBus.getDefault().post(new EventMessage(4));
        assertEquals(String.valueOf(AppState.getBalance()), money.getText().toString());
        AppState.addMoney(5);
        EventBus.getDefault().post(new EventMessage(2));
        assertEquals(String.valueOf(AppState.getBalance()), money.getText().toString());
        CashOutCache.COMPANION.getInstanceLazy().setBonus(new BigDecimal("1234"));
        EventBus.getDefault().post(new EventMessage(3));
        // Id 3 shows the bonus with digit grouping, so 1234 becomes "1,234".
        assertEquals("1,234", withdraw.getText().toString());
    }

    @Test
    public void eventsUnblockTheScreenAndRefreshTheLotteryBadge() throws Exception {
        StepActivity main = Boot.main();
        ViewGroup tabs = main.findViewById(R.id.main_tablayout);
        // While stepBlocked is set, clicking tab 3 leaves StepFragment shown.
        main.stepBlocked = true;
        tabs.getChildAt(3).performClick();
        assertEquals(StepFragment.class, shown(main).getClass());
        // Id 0 clears the block, after which the same click reaches TaskFragment.
        EventBus.getDefault().post(new EventMessage(0));
        assertFalse(main.stepBlocked);
        tabs.getChildAt(3).performClick();
        assertEquals(TaskFragment.class, shown(main).getClass());

        View badge = tabs.getChildAt(1).findViewWithTag("badge");
        // With the dirty flag cleared the lottery tab's badge starts hidden.
        TicketBalance.INSTANCE.setRedDotDirty(false);
        assertEquals(View.GONE, badge.getVisibility());
        TicketBalance.INSTANCE.setBalance(TicketBalance.INSTANCE.getBalance() + 1);
        // Id 8, after the balance rose by one, makes the badge visible again.
        EventBus.getDefault().post(new EventMessage(8));
        assertEquals(View.VISIBLE, badge.getVisibility());
    }

    @Test
    public void backTwiceWithinTwoSecondsGoesHomeAndSlowerOnlyRestartsTheWindow() throws Exception {
        StepActivity main = Boot.main();
        main.onBackPressed();
        // A 2.1 s real sleep puts the second press outside the two-second window, so it starts
        // nothing and only restarts the window; the third press, right after it, starts the home
        // screen.
        Thread.sleep(2100);
        main.onBackPressed();
        assertNull(shadowOf(main).getNextStartedActivity());
        main.onBackPressed();
        Intent home = shadowOf(main).getNextStartedActivity();
        assertNotNull(home);
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        // Going home does not finish the main screen.
        assertFalse(main.isFinishing());
    }
}
