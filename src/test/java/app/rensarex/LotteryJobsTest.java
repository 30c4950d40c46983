/*
 * Exercises the lottery flow across LotteryManager, RedeemManager, TicketBalance and the LitePal
 * database. It covers seeding, draw picks, fragment amounts and caps, the draw and result dialogs,
 * the redeem form and the remote tab switch. The managers are process-wide singletons that cache
 * prizes, so setUp clears the cache and reseeds through reflection before each test. setUp also
 * moves the system clock on so click guards accept new clicks. Messages posted on the default
 * EventBus are gathered through this class's subscriber, and dialogs are driven by idling the main
 * looper and clicking their views.
 */
package app.rensarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.analytics.events.EventMessage;
import app.redeem.RedeemManager;
import app.util.TicketBalance;
import backend.BackendServer;
import com.ss.baselib.base.netConfig.ShotConfigManager;
import com.ss.baselib.base.unity.AdUnifyListener;
import com.ss.baselib.base.unity.UnityTool;
import com.zenvevio.free.lucky.step.R;
import com.zenvevio.free.lucky.step.base.entity.LotteryBean;
import com.zenvevio.free.lucky.step.base.entity.LotteryState;
import com.zenvevio.free.lucky.step.base.module.redeem.CollectSuccessDialog;
import com.zenvevio.free.lucky.step.base.module.redeem.RedeemSuccessDialog;
import com.zenvevio.free.lucky.step.base.module.redeem.lottery.LotteryDialog;
import com.zenvevio.free.lucky.step.base.module.redeem.lottery.LotteryResultDialog;
import com.zenvevio.free.lucky.step.base.module.redeem.receiving.EditReceivingInfoDialog;
import com.zenvevio.free.lucky.step.base.module.redeem.receiving.ReceivingInfoDialog;
import com.zenvevio.free.lucky.step.base.module.redeem.record.RedeemRecord;

/**
 * Lottery dialogs on a plain activity under the manifest's App. LotteryManager and RedeemManager are
 * process-wide objects, as in the app, while each test has a new database: the prizes are seeded again.
 */
@RunWith(RobolectricTestRunner.class)
public class LotteryJobsTest {
    /**
     * Hours added to the clock so far; it is static so the count survives the new instance JUnit
     * makes for each test, and each setUp moves the clock one hour further than the last.
     */
    private static long clockHours;

    /**
     * Every EventMessage posted while this test is registered, in posting order.
     */
    private final List<EventMessage> events = new ArrayList<>();
    private Activity activity;

    @Subscribe
    public void onEvent(EventMessage event) {
        events.add(event);
    }

    @BeforeClass
    public static void server() throws Exception {
        // Started once for the whole class, before any test runs.
        BackendServer.start();
    }

    @Before
    public void setUp() throws ReflectiveOperationException {
        // Clearing the private cached list makes LotteryManager read the prizes again from this
        // test's database.
        Field lotteries = LotteryManager.class.getDeclaredField("lotteries");
        lotteries.setAccessible(true);
        lotteries.set(LotteryManager.INSTANCE, null);
        // Seeding only on an empty table keeps the count at 16 when the database already holds
        // prizes.
        if (LitePal.findAll(LotteryBean.class).isEmpty()) {
            Method seed = LotteryManager.class.getDeclaredMethod("initLotteries");
            seed.setAccessible(true);
            seed.invoke(LotteryManager.INSTANCE);
        }
        // Click guards keep the last click of earlier tests: move the clock past it.
        ShadowSystemClock.advanceBy(Duration.ofHours(++clockHours));
        // Registered before any dialog is shown, so no event posted during the test is missed.
        EventBus.getDefault().register(this);
        // A bare FragmentActivity is enough as the host for the dialogs.
        activity = Robolectric.setupActivity(FragmentActivity.class);
    }

    @After
    public void tearDown() throws InterruptedException {
        EventBus.getDefault().unregister(this);
        com.zenvevio.free.lucky.step.Boot.quiet();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Idles 1100 ms before the click and 100 ms after it, so work the dialog posted before the
     * click, and work the click posts, have both run.
     */
    private static void click(Dialog dialog, int id) {
        idle(1100);
        dialog.findViewById(id).performClick();
        idle(100);
    }

    @Test
    public void sixteenPrizesAreSeededOnceWithIdsInInsertOrder() {
        // Seeding gives ids 1 to 16 in insert order, and each prize's lottery id equals its row
        // id.
        List<LotteryBean> prizes = LotteryManager.INSTANCE.getLotteries();
        assertEquals(16, prizes.size());
        for (int i = 0; i < 16; i++) {
            assertEquals(i + 1, prizes.get(i).getId());
            assertEquals(i + 1, prizes.get(i).getLotteryId());
        }
        // Reloading only reads: the table still holds 16 rows afterwards.
        LotteryManager.INSTANCE.reloadLotteries();
        assertEquals(16, LitePal.findAll(LotteryBean.class).size());
        assertEquals("iPhone 14", LotteryManager.INSTANCE.getLotteryName(2));
    }

    @Test
    public void drawRules() {
        LotteryBean iphone = LotteryManager.INSTANCE.findLottery(2);
        // At total draw counts 0, 1 and 3 the pick is id 2; at count 2 it is never id 2 in 20
        // tries.
        for (int count : new int[]{0, 1, 3}) {
            RedeemManager.INSTANCE.setTotalLotteryCount(count);
            assertEquals(2, RedeemManager.INSTANCE.pickLotteryPrize().getId());
        }
        RedeemManager.INSTANCE.setTotalLotteryCount(2);
        for (int i = 0; i < 20; i++) {
            assertNotEquals(2, RedeemManager.INSTANCE.pickLotteryPrize().getId());
        }

        // Fragments won are 50, 30, then 20 for a prize's first, second and later draws; 100 is the cap.
        LotteryBean prize = LotteryManager.INSTANCE.getLotteries().get(4);
        // Three tickets pay for exactly three draws: 50 + 30 + 20 = 100 fragments, which reaches
        // the cap.
        TicketBalance.INSTANCE.setBalance(3);
        int[] expected = {50, 30, 20};
        for (int chance : expected) {
            assertEquals(chance, RedeemManager.INSTANCE.getLotteryChance(prize));
            // Each consume spends one ticket and adds the chance for the prize's current draw
            // number.
            RedeemManager.INSTANCE.consumeLotteryTicket(prize, RedeemManager.INSTANCE.getLotteryChance(prize));
        }
        assertEquals(0, TicketBalance.INSTANCE.getBalance());
        assertEquals(100, RedeemManager.INSTANCE.getPrizeLotteryData(prize.getId()).getFragmentCount());
        assertEquals(LotteryState.FULL, prize.getState());
        // Another 20 on a FULL prize leaves the count at 100.
        RedeemManager.INSTANCE.consumeLotteryTicket(prize, 20);
        assertEquals(100, RedeemManager.INSTANCE.getPrizeLotteryData(prize.getId()).getFragmentCount());
        // Saved in the database, not only in the cached object.
        assertEquals(100, LitePal.find(LotteryBean.class, prize.getId()).getFragmentsCount());
        // The draws on id 5 leave the other prizes alone: id 2 is still COLLECTING.
        assertEquals(LotteryState.COLLECTING, iphone.getState());
    }

    @Test
    public void aDrawSpendsATicketAddsFragmentsAndShowsTheResultWithAnAdOnTheFourth() {
        // Records the success flag of every full-screen ad close that UnityTool reports.
        List<Boolean> fullAds = new ArrayList<>();
        UnityTool.setAdUnifyListener(new AdUnifyListener() {
            @Override
            public void fullAdClose(boolean showSuccess) {
                fullAds.add(showSuccess);
            }

            @Override
            public void rewardAdClose(boolean finishShow, int rewardCount) {
            }
        });
        // One ticket after three earlier draws makes this the fourth draw, the one expected to
        // show a full-screen ad.
        TicketBalance.INSTANCE.setBalance(1);
        RedeemManager.INSTANCE.setTotalLotteryCount(3);

        LotteryDialog draw = new LotteryDialog(activity);
        draw.show();
        // Idles through the draw dialog's waits (500, 5000 and 500 ms, plus 100 ms slack) until it
        // closes and the result dialog opens.
        idle(500 + 5000 + 500 + 100);

        assertFalse(draw.isShowing());
        assertEquals(0, TicketBalance.INSTANCE.getBalance());
        assertEquals(4, RedeemManager.INSTANCE.getTotalLotteryCount());
        // At total count 3 the pick is id 2, and a prize's first draw gives 50 fragments.
        assertEquals(50, RedeemManager.INSTANCE.getPrizeLotteryData(2).getFragmentCount());
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(result instanceof LotteryResultDialog);
        assertEquals("+50", ((TextView) result.findViewById(R.id.tv_fragment_num)).getText().toString());

        click(result, R.id.tv_claim);
        idle(1000);
        assertFalse(result.isShowing());
        // Claiming posts an EventMessage of type 8, the type the lottery tab refreshes on.
        assertEquals(8, events.get(0).getType());
        // Exactly one full-screen ad closed, the one for the fourth draw.
        assertEquals(1, fullAds.size());
        // The listener is static state on UnityTool, so it is cleared to keep it out of later
        // tests.
        UnityTool.setAdUnifyListener(null);
    }

    @Test
    public void aFullPrizeIsRedeemedThroughTheReceivingInfoForm() {
        // The last prize, id 16; two 50-fragment consumes bring it to the 100 cap.
        LotteryBean prize = LotteryManager.INSTANCE.getLotteries().get(15);
        RedeemManager.INSTANCE.consumeLotteryTicket(prize, 50);
        RedeemManager.INSTANCE.consumeLotteryTicket(prize, 50);

        CollectSuccessDialog collected = new CollectSuccessDialog(activity, prize);
        collected.show();
        click(collected, R.id.tv_redeem_now);
        Dialog edit = ShadowDialog.getLatestDialog();
        assertTrue(edit instanceof EditReceivingInfoDialog);

        ((EditText) edit.findViewById(R.id.et_name)).setText("Ann Lee");
        ((EditText) edit.findViewById(R.id.et_telephone)).setText("   ");
        ((EditText) edit.findViewById(R.id.et_address)).setText("1 Main St");
        // A telephone of only spaces fails the save: the form stays open and no name is stored.
        click(edit, R.id.btn_save);
        assertTrue(edit.isShowing());
        assertEquals("", RedeemManager.INSTANCE.getReceivingName());

        ((EditText) edit.findViewById(R.id.et_telephone)).setText("555 0100");
        // With all three fields filled, the save stores them and opens the confirmation showing
        // the name.
        click(edit, R.id.btn_save);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof ReceivingInfoDialog);
        assertEquals("Ann Lee", ((TextView) confirm.findViewById(R.id.tv_name)).getText().toString());

        click(confirm, R.id.btn_ok);
        assertTrue(ShadowDialog.getLatestDialog() instanceof RedeemSuccessDialog);
        boolean saved = false;
        // Any record carrying this prize's id counts as the saved redeem.
        for (RedeemRecord record : LitePal.findAll(RedeemRecord.class)) {
            saved |= record.getLotteryId() == prize.getId();
        }
        assertTrue(saved);
        // The redeem ends by posting type 8, the type that refreshes the lottery page.
        assertEquals(8, events.get(events.size() - 1).getType());
        assertEquals(LotteryState.REDEEMED, prize.getState());
    }

    @Test
    public void theTabFollowsTheRemoteSwitch() throws Exception {
        com.zenvevio.free.lucky.step.Boot.started();
        // An empty JSON object stored as the config leaves the switch off, so the tab check fails
        // until a fetch stores a value that turns it on.
        app.storage.PreferenceStore.getInstance().putString(app.storage.PreferenceStore.KEY_SHOT_CONFIGS, "{}");
        assertFalse(LotteryTabHelper.INSTANCE.canShowLotteryTab());
        // Starts a fetch; the loop below polls up to 500 times, 20 ms apart (about 10 s), idling
        // the looper so results posted to the main thread are applied.
        ShotConfigManager.getInstance().getShotConfigs();
        BooleanSupplier on = LotteryTabHelper.INSTANCE::canShowLotteryTab;
        for (int i = 0; i < 500 && !on.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle(0);
        }
        assertTrue(on.getAsBoolean());
    }
}
