/*
 * Drives the money cash-out page against a backend started once for the class. The page shows its
 * content only after the server config arrives. The main test withdraws in order: a refusal for
 * too few sign-in days, then account entry and confirmation, then a queued payout. State is shared
 * through the AppState, CashOutCache and PreferenceStore singletons, so each test sets what it
 * needs before building the page, and Boot.quiet runs after every test.
 */
package com.zenvevio.free.lucky.step.base.cashout;

import static com.zenvevio.free.lucky.step.base.cashout.CashOutActivityTest.await;
import static com.zenvevio.free.lucky.step.base.cashout.CashOutActivityTest.dialog;
import static com.zenvevio.free.lucky.step.base.cashout.CashOutActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvevio.free.lucky.step.R;
import com.zenvevio.free.lucky.step.base.cashout.dialog.EditMoneyAccountDialog;
import com.zenvevio.free.lucky.step.base.cashout.dialog.MoneySuccessDialog;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.cashout.cache.CashOutCache;
import app.minigame2.AppState;
import app.storage.PreferenceStore;
import backend.BackendServer;

/** The money cash-out page: config from the server, tiers, account, queued withdrawal. */
@RunWith(RobolectricTestRunner.class)
public class CashOutMoneyActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        BackendServer.start();
    }

    @After
    public void end() throws InterruptedException {
        com.zenvevio.free.lucky.step.Boot.quiet();
    }

    @Test
    public void queuedWithdrawalAfterEnoughSignInDays() throws Exception {
        // 700,400 points is the 700,000 the tier costs plus 400 left over, which the virtual-money
        // check at the end expects.
        AppState.addMoney(700400);
        PreferenceStore.getInstance().putInt("key_pass_level", 20);
        CashOutMoneyActivity page = Robolectric.buildActivity(CashOutMoneyActivity.class).setup().get();
        // The content view turns visible only once the server config is loaded, so the rate check
        // after it reads the server's 0.0001; a delta of 0 requires an exact match.
        await(() -> page.findViewById(R.id.cl_content).getVisibility() == View.VISIBLE);
        assertEquals(0.0001, Double.parseDouble(CashOutCache.getInstance().getMoneyExchange()), 0);

        page.findViewById(R.id.btn_confirm).performClick();
        // Idling the main looper runs the posted work, so the toast exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page.getString(R.string.withdraw_insufficient_sign_in_tips), toast());

        // With no sign-in days the first confirm was refused; seven days let the same button go on
        // to the account step.
        CashOutCache.getInstance().setSignNum(7);
        // A rate at which the tier's cash is not whole ($86.10): its 700,000 points still come off.
        CashOutCache.getInstance().setMoneyExchange("0.000123");
        page.findViewById(R.id.btn_confirm).performClick();
        Dialog edit = dialog();
        assertTrue(edit instanceof EditMoneyAccountDialog);
        ((EditText) edit.findViewById(R.id.et_money_account)).setText("a@b.com");
        edit.findViewById(R.id.btn_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Saving the account opens a confirmation dialog, and its confirm button submits the
        // withdrawal.
        dialog().findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The success dialog is searched for among all shown dialogs rather than taken as the
        // latest one.
        Dialog success = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof MoneySuccessDialog).findFirst().get();
        int queue = CashOutCache.getInstance().getQueueNumOne();
        // The queue number falls in 2000 to 2999, and the success dialog must show that same
        // number.
        assertTrue(queue >= 2000 && queue < 3000);
        assertEquals(String.valueOf(queue), ((TextView) success.findViewById(R.id.tv_collection_queue)).getText().toString());
        // 700,400 - 700,000 = 400 points remain.
        assertEquals(400, AppState.getVirtualMoney());
        assertEquals(0, CashOutCache.getInstance().getBalance7());
        // The queued entry is stored as JSON with type 4, the same shape the records test writes
        // by hand.
        assertTrue(CashOutCache.getInstance().getQueueList().contains("\"type\":4"));
    }

    @Test
    public void stoppedServerLeavesThePageEmpty() throws Exception {
        // Stopping the server makes the config request fail; the finally block restarts it,
        // because @BeforeClass does not run again for later tests.
        BackendServer.stop();
        try {
            CashOutMoneyActivity page = Robolectric.buildActivity(CashOutMoneyActivity.class).setup().get();
            // One hundred rounds of a 10 ms sleep and a looper idle give a failed response about a
            // second to post back before the content is checked to still be INVISIBLE.
            for (int i = 0; i < 100; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(View.INVISIBLE, page.findViewById(R.id.cl_content).getVisibility());
        } finally {
            BackendServer.start();
        }
    }
}
