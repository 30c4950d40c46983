/*
 * Exercises the bonus cash-out page against the local BackendServer: choosing a pay method, saving
 * an account, cashing out a gear, task gears, refusals, the first-visit guide and a network
 * failure. Each test first sets the server balance through earn(), which stores a step count and
 * fetches the withdraw reward. It then opens the page through open(), which waits for the stored
 * currency symbol and for the content view to appear. Asynchronous replies are awaited by polling
 * with await(). Dialogs are read as the most recently shown one. CashOutCache and PreferenceStore
 * persist across steps, so saved accounts and guide flags set in a test shape what the page shows.
 */
package com.zenvevio.free.lucky.step.base.cashout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvevio.free.lucky.step.Boot;
import com.zenvevio.free.lucky.step.R;
import com.zenvevio.free.lucky.step.base.activity.StepActivity;
import com.zenvevio.free.lucky.step.base.cashout.dialog.ConfirmAccountDialog;
import com.zenvevio.free.lucky.step.base.cashout.dialog.EditAccountDialog;
import com.zenvevio.free.lucky.step.base.cashout.dialog.WithdrawRulesDialog;
import com.zenvevio.free.lucky.step.base.cashout.dialog.WithdrawSuccessDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import app.cashout.cache.CashOutApi;
import app.step.core.mobile.main.feature.cashout.api.callback.WithdrawRewardAdapter;
import com.zenvevio.free.lucky.step.base.cashout.netconfig.bean.WithdrawRewardDTO;
import app.cashout.cache.CashOutCache;
import app.storage.PreferenceStore;
import backend.BackendServer;

/** The bonus cash-out page against the stand-in server, with the manifest's App. */
@RunWith(RobolectricTestRunner.class)
public class CashOutActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        BackendServer.start();
    }

    @After
    public void end() throws InterruptedException {
        // Lets any app work still in flight finish before the next test begins.
        Boot.quiet();
    }

    @Before
    public void setUp() {
        // The guide would otherwise cover the page; only the guide tests turn it on.
        CashOutCache.getInstance().setNeedGuideCashout(false);
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times, sleeping 10 ms each time (about five seconds of wall time). The
        // sleep gives other threads real time, and idling the main looper runs the callbacks they
        // post. The final assert fails the test if the condition never became true.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Server balance: 100 points plus one for every 10 steps. */
    static void earn(int steps) throws InterruptedException {
        // For example, 0 steps gives 100 points, which the first cash-out test sees as "$ 1.00".
        PreferenceStore.getInstance().putInt("key_step_count", steps);
        // A one-element array so the anonymous callback can write the result. If the fetch fails,
        // the flag stays false and await fails the test.
        boolean[] heard = {false};
        CashOutApi.getInstance().fetchWithdrawReward(new WithdrawRewardAdapter() {
            @Override
            public void onResult(boolean success, WithdrawRewardDTO data) {
                heard[0] = success;
            }
        });
        await(() -> heard[0]);
    }

    /** Opened once the app's start has stored the money detail's currency. */
    static CashOutActivity open() throws InterruptedException {
        // Polls until the currency symbol stored by app start is non-empty, so the page is not
        // built before the app has finished starting.
        await(() -> !CashOutCache.getInstance().getCurrencySymbol().isEmpty());
        CashOutActivity page = Robolectric.buildActivity(CashOutActivity.class).setup().get();
        await(() -> page.findViewById(R.id.cl_content).getVisibility() == View.VISIBLE);
        return page;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    static void pickGear(Activity page, int position) {
        RecyclerView gears = page.findViewById(R.id.rv_withdraw_amount);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the
        // position must be among the visible gears.
        gears.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static void saveAccount(Dialog edit, String account) {
        ((EditText) edit.findViewById(R.id.et_account)).setText(account);
        edit.findViewById(R.id.btn_save).performClick();
        // Idling lets the save's toast and any dialog it opens appear before the caller checks
        // them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void withdrawEntryOnTheStepPageOpensCashOut() {
        // Stored before setup so the step page builds with this guide step count already in place.
        PreferenceStore.getInstance().putInt("key_guide_step_count", 1000);
        ActivityController<StepActivity> controller = Robolectric.buildActivity(StepActivity.class).setup();
        StepActivity main = controller.get();
        main.findViewById(R.id.withdraw).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CashOutActivity.class.getName(), next.getComponent().getClassName());
        // Destroying the controller releases the step page before the next test builds another
        // activity.
        controller.destroy();
    }

    /**
     * Method row 1 is the one the saved account is filed under JAZZCASH for. An input that is not
     * an email is rejected, while "12345678" is accepted. The save then leads straight to the
     * confirm dialog, and the whole 100-point balance is paid out.
     */
    @Test
    public void pickMethodEditAccountAndCashOutAGearWhichLocksTheMethod() throws Exception {
        earn(0);
        CashOutActivity page = open();
        assertEquals("$ 1.00", text(page, R.id.tv_local_money));
        RecyclerView methods = page.findViewById(R.id.rv_withdraw_method);
        methods.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        page.findViewById(R.id.btn_cash_out).performClick();
        Dialog edit = dialog();
        assertTrue(edit instanceof EditAccountDialog);
        ((EditText) edit.findViewById(R.id.et_name)).setText("Ann Lee");
        // Saving a bad account keeps the same edit dialog open, so the second save reuses it.
        saveAccount(edit, "not an email");
        assertEquals(page.getString(R.string.withdraw_account_format_error), toast());
        saveAccount(edit, "12345678");
        assertEquals(page.getString(R.string.withdraw_account_saved), toast());
        assertEquals("12345678", CashOutCache.getInstance().getPayAccount(PayType.JAZZCASH));

        Dialog confirm = dialog();
        assertTrue(confirm instanceof ConfirmAccountDialog);
        confirm.findViewById(R.id.btn_confirm).performClick();
        await(() -> dialog() instanceof WithdrawSuccessDialog);
        assertEquals("$ 0.00", text(page, R.id.tv_local_money));
        // The withdrawal locks the pay method: only its icon is left to tap, shown picked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, methods.getChildCount());
        assertTrue(methods.getChildAt(0).isSelected());
        methods.getChildAt(0).performClick();
        assertEquals(View.GONE, page.findViewById(R.id.cl_edit_account).getVisibility());
    }

    @Test
    public void aSecondCashOutAfterTheSecondMethodLockedInConfirmsWithThatMethod() throws Exception {
        // 20000 steps gives 2100 points, enough for gear 2. Saving the account up front makes the
        // first cash out skip the edit dialog and go straight to confirm.
        earn(20000);
        CashOutCache.getInstance().saveAccount(PayType.JAZZCASH, "12345678", "Ann Lee");
        CashOutActivity page = open();
        RecyclerView methods = page.findViewById(R.id.rv_withdraw_method);
        methods.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pickGear(page, 2);
        page.findViewById(R.id.btn_cash_out).performClick();
        dialog().findViewById(R.id.btn_confirm).performClick();
        await(() -> dialog() instanceof WithdrawSuccessDialog);

        // Once a method is locked, a repeat cash out goes straight to the confirm dialog with no
        // edit step.
        page.findViewById(R.id.btn_cash_out).performClick();
        assertTrue(dialog() instanceof ConfirmAccountDialog);
    }

    @Test
    public void taskGearBecomesAVerificationTask() throws Exception {
        // Gear 1 with this balance is recorded as one collect task and opens the record page, and
        // the shown balance stays "$ 1.00".
        earn(5000);
        CashOutCache.getInstance().saveAccount(PayType.PAYPAL, "a@b.com", "");
        CashOutActivity page = open();
        pickGear(page, 1);
        page.findViewById(R.id.btn_cash_out).performClick();
        dialog().findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, CashOutCache.getInstance().getWithdrawGearCollectTasks().size());
        assertEquals(CashOutRecordActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertEquals("$ 1.00", text(page, R.id.tv_local_money));
    }

    @Test
    public void refusedGearsToast() throws Exception {
        earn(0);
        CashOutActivity page = open();
        // Gear 4 is beyond a 100-point balance, so the refusal comes back as the
        // insufficient-balance toast.
        pickGear(page, 4);
        page.findViewById(R.id.btn_cash_out).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page.getString(R.string.withdraw_insufficient_balance_tips), toast());
    }

    @Test
    public void firstVisitGuideEndsInTheCashOutButton() throws Exception {
        earn(0);
        CashOutCache.getInstance().setNeedGuideCashout(true);
        CashOutActivity page = open();
        View guide = page.findViewById(R.id.withdraw_guide_view);
        assertEquals(View.VISIBLE, guide.getVisibility());
        // While the guide is showing, back does not close the page.
        page.findViewById(R.id.iv_back).performClick();
        assertTrue(!page.isFinishing());
        // Three taps move the guide through its steps 2 to 4, leaving the fake cash-out button as
        // the way out.
        for (int step = 2; step <= 4; step++) {
            guide.performClick();
        }
        page.findViewById(R.id.fake_btn_cash_out).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, guide.getVisibility());
        assertTrue(dialog() instanceof EditAccountDialog);
        assertTrue(!CashOutCache.getInstance().isNeedGuideCashout());
    }

    @Test
    public void withTheAdSwitchOffTheGuideIsSkippedAndBackLeaves() throws Exception {
        // Boot.started and then quiet let the app's start finish first, so it cannot overwrite the
        // ad config stored next.
        Boot.started();
        Boot.quiet();
        PreferenceStore.getInstance().putString(PreferenceStore.KEY_AD_CONFIGS, "{\"ad_switch\":false}");
        CashOutCache.getInstance().setNeedGuideCashout(true);
        CashOutActivity page = open();
        // With ad_switch off, the guide flag set above is ignored and a single back press finishes
        // the page.
        page.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void rulesDialogOpensAndCloses() throws Exception {
        // No earn() call is made here; the page only needs to open for the rules icon to be
        // tapped.
        CashOutActivity page = open();
        page.findViewById(R.id.iv_rules).performClick();
        Dialog rules = dialog();
        assertTrue(rules instanceof WithdrawRulesDialog && rules.isShowing());
        rules.findViewById(R.id.iv_cancel).performClick();
        assertTrue(!rules.isShowing());
    }

    @Test
    public void networkErrorToastsThenClosesThePage() throws Exception {
        earn(0);
        CashOutCache.getInstance().saveAccount(PayType.PAYPAL, "a@b.com", "");
        CashOutActivity page = open();
        page.findViewById(R.id.btn_cash_out).performClick();
        Dialog confirm = dialog();
        // The server is stopped after the confirm dialog is showing, so only the confirm request
        // meets the failure.
        BackendServer.stop();
        try {
            confirm.findViewById(R.id.btn_confirm).performClick();
            await(() -> page.getString(R.string.withdraw_network_error).equals(toast()));
            assertTrue(confirm.isShowing());
            // A page built while the server is down closes itself.
            CashOutActivity again = Robolectric.buildActivity(CashOutActivity.class).setup().get();
            await(again::isFinishing);
        } finally {
            // Restarted in finally because the server is started once per class and later tests
            // depend on it.
            BackendServer.start();
        }
    }
}
