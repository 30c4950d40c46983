/*
 * Opens the settings, step exchange, rules and guide dialogs over a plain Activity under a bare
 * Application. Each click moves the shadow clock forward and drains the main looper. The tests
 * check the browser intents and closing, that the exchange pays one coin per step and reports the
 * claimed total to the page callback, and that the guide counter runs through four steps.
 */
package com.zenvevio.free.lucky.step.base.step.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.zenvevio.free.lucky.step.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.minigame2.AppState;
import app.util.ClickGuard;
import app.minigame2.StepData;
import app.storage.PreferenceStore;
import app.ui.clicks.PageEventCallback;

/** The step dialogs, hosted in a plain activity until StepActivity's step tab compiles. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StepDialogsTest {
    /**
     * A field initialiser, so JUnit's new instance for each test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Before
    public void freshClickGuard() throws Exception {
        // the shared click guard outlasts a test, the clock does not
        java.lang.reflect.Field lastClick = ClickGuard.class.getDeclaredField("lastClick");
        lastClick.setAccessible(true);
        // Half of Long.MIN_VALUE puts the last click far in the past while a clock value minus it
        // still fits in a long.
        lastClick.set(ClickGuard.Companion.getGuard(), Long.MIN_VALUE / 2);
    }

    private void click(android.app.Dialog dialog, int id) {
        // Moving 1100 ms forward before each click keeps the click guard from treating it as a
        // repeat of the last one; the idle then runs what the click posted.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1100));
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void settingsHandPrivacyAndTermsToTheBrowserAndClose() {
        SettingDialog dialog = new SettingDialog(activity);
        dialog.show();

        click(dialog, R.id.setting_privacy);
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(SettingDialog.PRIVACY_URL, privacy.getDataString());
        click(dialog, R.id.setting_term);
        assertEquals(SettingDialog.TERM_URL, shadowOf(activity).getNextStartedActivity().getDataString());
        // Opening either link leaves the settings dialog showing; only the close button dismisses
        // it.
        assertTrue(dialog.isShowing());

        click(dialog, R.id.setting_close);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void exchangePaysAStepEachStoresTheClaimedTotalAndTellsThePage() {
        // 100 steps claimed before plus 80 exchanged should store 180.
        PreferenceStore.getInstance().putInt(StepData.KEY_CLAIMED_STEPS, 100);
        int money = AppState.getMoney();
        List<int[]> told = new ArrayList<>();
        RewardVirtualDialog dialog = new RewardVirtualDialog(activity, 80, new PageEventCallback() {
            public void onShow() { }
            public void onHide() { }
            public void onRefresh() { }
            public void onPositionChanged(int reward, int claimed) {
                told.add(new int[]{reward, claimed});
            }
        });
        dialog.show();

        click(dialog, R.id.iv_rules);
        // The rules dialog is the latest one shown, and closing it leaves the exchange dialog open
        // for the claim.
        RulesDialog rules = (RulesDialog) ShadowDialog.getLatestDialog();
        assertTrue(rules.isShowing());
        click(rules, R.id.iv_close_rules);
        assertFalse(rules.isShowing());

        click(dialog, R.id.tv_claim);
        assertEquals(money + 80, AppState.getMoney());
        assertEquals(180, AppState.getClaimedSteps());
        // The page is told the reward (80) and the new claimed total (180).
        assertEquals(80, told.get(0)[0]);
        assertEquals(180, told.get(0)[1]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void guideStepsRunOneToFourThenDone() {
        // A one-element array, so the lambda can count completed steps.
        int[] finished = {0};
        for (int step = 1; step <= 4; step++) {
            // The stored step starts at 1 and goes up by one with each guide's next button.
            assertEquals(step, PreferenceStore.getInstance().getInt("key_guide_step_count", 1));
            GuideDialog dialog = new GuideDialog(activity, null, () -> finished[0]++);
            dialog.show();
            click(dialog, R.id.btn_guide_next);
            assertFalse(dialog.isShowing());
        }
        // After the fourth step the counter is stored as 1000, not 5, and each of the four dialogs
        // reported that it finished.
        assertEquals(1000, PreferenceStore.getInstance().getInt("key_guide_step_count", 1));
        assertEquals(4, finished[0]);
    }
}
