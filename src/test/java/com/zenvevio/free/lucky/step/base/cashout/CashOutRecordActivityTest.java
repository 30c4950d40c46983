/*
 * Opens the withdrawal records page and checks the rows it merges from three sources: server
 * withdrawals, the money queue stored as JSON in CashOutCache, and pending verification tasks
 * saved in the same cache. Helpers fetch a real gear from the backend to build a task, then build
 * the page and lay out its list so that view holders exist. The last test completes a task through
 * three daily sign-ins on the main screen, then applies it from the records page.
 */
package com.zenvevio.free.lucky.step.base.cashout;

import static com.zenvevio.free.lucky.step.base.cashout.CashOutActivityTest.await;
import static com.zenvevio.free.lucky.step.base.cashout.CashOutActivityTest.dialog;
import static com.zenvevio.free.lucky.step.base.cashout.CashOutActivityTest.earn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ss.baselib.base.unity.AdTestApp;
import com.zenvevio.free.lucky.step.Boot;
import com.zenvevio.free.lucky.step.R;
import com.zenvevio.free.lucky.step.base.activity.StepActivity;
import com.zenvevio.free.lucky.step.base.cashout.dialog.WithdrawSuccessDialog;
import com.zenvevio.free.lucky.step.base.cashout.netconfig.bean.WithdrawCollectData;
import com.zenvevio.free.lucky.step.base.cashout.netconfig.bean.WithdrawDetailDTO;
import com.zenvevio.free.lucky.step.base.cashout.netconfig.bean.WithdrawParam;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.cashout.cache.CashOutCache;
import app.cashout.cache.WithdrawRepository;
import backend.BackendServer;

/** The records page: server withdrawals, the local money queue and pending verification tasks. */
@RunWith(RobolectricTestRunner.class)
public class CashOutRecordActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        BackendServer.start();
    }

    @After
    public void end() throws InterruptedException {
        Boot.quiet();
    }

    /**
     * Asks WithdrawRepository for the withdraw detail, gathers the callback's data in a list and
     * polls until it arrives, then returns the second bracket (index 1). It throws if the bracket
     * list has fewer than two entries.
     */
    private static WithdrawDetailDTO.Gear taskGear() throws InterruptedException {
        List<WithdrawDetailDTO> heard = new ArrayList<>();
        WithdrawRepository.getInstance().getWithdrawDetail((success, data) -> heard.add(data));
        await(() -> !heard.isEmpty());
        return heard.get(0).getBracketList().get(1);
    }

    /**
     * Replaces the cache's task list with a single PAYPAL task for that gear, with `collected`
     * days already done.
     */
    private static void task(int collected) throws InterruptedException {
        List<WithdrawCollectData> tasks = new ArrayList<>();
        tasks.add(new WithdrawCollectData(taskGear(), "PAYPAL", collected));
        CashOutCache.getInstance().saveWithdrawTasks(tasks);
    }

    /**
     * The activity is handed back through a one-element array because the method returns the list.
     * After the adapter reports `rows` items, measuring and laying the list out at 1080x1920 makes
     * it create view holders, without which findViewHolderForAdapterPosition returns null.
     */
    private static RecyclerView open(CashOutRecordActivity[] page, int rows) throws InterruptedException {
        page[0] = Robolectric.buildActivity(CashOutRecordActivity.class).setup().get();
        RecyclerView list = page[0].findViewById(R.id.rv_withdraw_record);
        await(() -> list.getAdapter().getItemCount() == rows);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void listsServerRecordsLocalQueueAndTasksThenGoesAndBack() throws Exception {
        earn(0);
        List<String> paid = new ArrayList<>();
        // This server withdrawal, the queued entry below and the task make the three rows that
        // open() waits for.
        WithdrawRepository.instance.withdraw(new WithdrawParam(0, "PAYPAL", "a@b.com", ""), paid::add);
        await(() -> !paid.isEmpty());
        CashOutCache.getInstance().setMoneyExchange("0.0001");
        CashOutCache.getInstance().setQueueList("[{\"amount\":\"70\",\"currency\":\"$\",\"timestamp\":1,\"type\":4}]");
        task(0);

        CashOutRecordActivity[] page = new CashOutRecordActivity[1];
        RecyclerView list = open(page, 3);
        // With 0 days collected, the go button on row 0 leads to StepActivity instead of applying.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_go).performClick();
        assertEquals(StepActivity.class.getName(),
                shadowOf(page[0]).getNextStartedActivity().getComponent().getClassName());
        page[0].findViewById(R.id.iv_back).performClick();
        assertTrue(page[0].isFinishing());
    }

    @Test
    public void eachRecordShowsItsOwnValuesAndARecycledQueuedRowDropsItsReasonAndTips() throws Exception {
        earn(10000);
        // Gears 0 and 2 produce the two server records, which rows 1 and 2 later show as $1.00 and
        // $10.00.
        for (int gear : new int[] {0, 2}) {
            List<String> paid = new ArrayList<>();
            WithdrawRepository.instance.withdraw(new WithdrawParam(gear, "PAYPAL", "a@b.com", ""), paid::add);
            await(() -> !paid.isEmpty());
        }
        CashOutCache.getInstance().setMoneyExchange("0.0001");
        CashOutCache.getInstance().setQueueList("[{\"amount\":\"70\",\"currency\":\"$\",\"timestamp\":1,\"type\":4}]");

        RecyclerView list = open(new CashOutRecordActivity[1], 3);
        View queued = list.findViewHolderForAdapterPosition(0).itemView;
        // Row 0 holds the queued money entry, and only it shows the pay tips.
        assertEquals(View.VISIBLE, queued.findViewById(R.id.tv_pay_tips).getVisibility());
        assertEquals("$ 1.00", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_pay_amount)).getText().toString());
        assertEquals("$ 10.00", ((TextView) list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_pay_amount)).getText().toString());
        // Scrolled out of sight, the queued row's holder comes back for an applying record.
        list.getAdapter().bindViewHolder(list.findViewHolderForAdapterPosition(0), 1);
        assertEquals(View.GONE, queued.findViewById(R.id.tv_pay_reason).getVisibility());
        assertEquals(View.GONE, queued.findViewById(R.id.tv_pay_tips).getVisibility());
    }

    @Test
    public void threeDailySignInsCompleteTheTaskWhichAppliesThroughTheServer() throws Exception {
        earn(5000);
        // The saved account lets the apply click go straight to the server, with no account dialog
        // in between.
        CashOutCache.getInstance().saveAccount(PayType.PAYPAL, "a@b.com", "");
        task(0);
        AdTestApp.freshAds();
        ViewGroup tabs = Boot.main().findViewById(R.id.main_tablayout);
        for (int day = 1; day <= 3; day++) {
            // Clicking tab 0 and then tab 3 reopens the earn tab, so the daily list is rebuilt
            // each day before its first task button, the sign-in, is clicked.
            tabs.getChildAt(0).performClick();
            tabs.getChildAt(3).performClick();
            RecyclerView daily = tabs.getRootView().findViewById(R.id.task_two).findViewById(R.id.rv_task_list);
            AdTestApp.idle(100);
            daily.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_task_btn).performClick();
            // Six seconds of idle time let the sign-in and its ad finish before the next day
            // begins.
            AdTestApp.idle(6000);
            // the next day: yesterday's sign-in is over
            CashOutCache.getInstance().setSignSuccess(false);
        }
        Boot.end();
        CashOutRecordActivity[] page = new CashOutRecordActivity[1];
        RecyclerView list = open(page, 1);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // Three sign-ins fill the task to 3/3, and the button switches to the apply text.
        assertEquals("3/3", ((TextView) row.findViewById(R.id.tv_progress)).getText().toString());
        assertEquals(page[0].getString(R.string.withdraw_apply), ((TextView) row.findViewById(R.id.btn_go)).getText().toString());
        row.findViewById(R.id.btn_go).performClick();
        await(() -> dialog() instanceof WithdrawSuccessDialog);
        // Applying empties the cached task list once the success dialog appears.
        assertTrue(CashOutCache.getInstance().getWithdrawGearCollectTasks().isEmpty());
        dialog().dismiss();
        // After the dialog is dismissed, the list settles back to a single row.
        await(() -> list.getAdapter().getItemCount() == 1);
    }
}
