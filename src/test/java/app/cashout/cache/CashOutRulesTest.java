/*
 * Robolectric tests of CashOutCache's account checks and of the queued-withdrawal bean's round
 * trip through JSON.
 */
package app.cashout.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenvevio.free.lucky.step.base.cashout.PayType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.util.List;

import app.cashout.cache.withdraw.PlainStringUtils;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CashOutRulesTest {

    @Test
    public void eachPayTypeChecksItsAccountFormat() {
        // Per pay type: PAYPAL accepts an email but not digits. PAYBY accepts "+92-123456" but not
        // "92123456". GCASH takes digits or an email. VISA rejects the spaced card number.
        // JAZZCASH takes 11 digits but not 5.
        CashOutCache cache = CashOutCache.getInstance();
        assertTrue(cache.validateAccount(PayType.PAYPAL, "name@example.com"));
        assertFalse(cache.validateAccount(PayType.PAYPAL, "12345678"));
        assertTrue(cache.validateAccount(PayType.PAYBY, "+92-123456"));
        assertFalse(cache.validateAccount(PayType.PAYBY, "92123456"));
        assertTrue(cache.validateAccount(PayType.PAPARA, "PL123456"));
        assertTrue(cache.validateAccount(PayType.GCASH, "123456"));
        assertTrue(cache.validateAccount(PayType.GCASH, "a@b.co"));
        assertTrue(cache.validateAccount(PayType.VISA, "4111111111111111"));
        assertFalse(cache.validateAccount(PayType.VISA, "4111 1111 1111 1111"));
        assertTrue(cache.validateAccount(PayType.JAZZCASH, "03001234567"));
        assertFalse(cache.validateAccount(PayType.JAZZCASH, "12345"));
    }

    /** A queued money withdrawal is written under one set of names and shown under another. */
    @Test
    public void queuedMoneyEntryReadsBackAsARecordRowWithItsQueueTip() {
        String exchange = "0.0001";
        WithdrawQueues.Queues.QueueBean queued = new WithdrawQueues.Queues.QueueBean();
        // 700000 × 0.0001 is 70.0000, which the test expects to read back as 70.
        queued.setAmount(PlainStringUtils.INSTANCE.cutLastTwoZeroDigits(new BigDecimal(700000).multiply(new BigDecimal(exchange))));
        queued.setCurrency("$");
        queued.setTimestamp(86400000L);
        queued.setType(4);

        // Serialised to JSON and parsed back, so the checks run on what Gson restores.
        List<WithdrawQueues.Queues.QueueBean> read = new Gson().fromJson(new Gson().toJson(List.of(queued)), new TypeToken<List<WithdrawQueues.Queues.QueueBean>>() {}.getType());

        WithdrawQueues.Queues.QueueBean row = read.get(0);
        // The currency comes back as the name and the amount comes back unchanged, giving "$ 70";
        // the timestamp reads as time and type 4 as status.
        assertEquals("$ 70", row.getName() + " " + row.getAmount());
        assertEquals(86400000L, row.getTime());
        assertEquals(4, row.getStatus());
        // The stored amount must equal what the shared formatter makes of the same 70.0000.
        assertEquals(row.getAmount(), WithdrawQueues.INSTANCE.getAmountFormatter().formatCash(new BigDecimal(700000).multiply(new BigDecimal(exchange))));
    }
}
