/*
 * Shows the step count to exchange and opens RulesDialog from the rules icon. A claim updates the
 * stored claimed total, adds the same number as money through AppState, dismisses the dialog and
 * calls onPositionChanged.
 */
package com.zenvevio.free.lucky.step.base.step.dialog;

import android.content.Context;
import android.widget.TextView;

import com.ss.baselib.base.widget.dialog.BaseDialog;
import com.zenvevio.free.lucky.step.R;

import app.minigame2.AppState;
import app.minigame2.StepData;
import app.storage.PreferenceStore;
import app.ui.clicks.PageEventCallback;

/**
 * Exchanges the unclaimed steps for money, one for each step. A claim pays the money, stores the
 * new claimed total and reports (reward, claimed total) to the page.
 */
public class RewardVirtualDialog extends BaseDialog {

    public RewardVirtualDialog(Context context, int steps, PageEventCallback callback) {
        super(context);
        ((TextView) findViewById(R.id.tv_reword_num)).setText("+" + steps);
        findViewById(R.id.iv_rules).setOnClickListener(v -> new RulesDialog(context).show());
        findViewById(R.id.tv_claim).setOnClickListener(v -> {
            // The new total is the current claimed steps plus this exchange. For example, 1200
            // already claimed and 300 here stores 1500 and pays 300.
            int claimed = AppState.getClaimedSteps() + steps;
            // The total is written before the money is added and before the callback, so the page
            // receives a value that is already stored.
            PreferenceStore.getInstance().putInt(StepData.KEY_CLAIMED_STEPS, claimed);
            AppState.addMoney(steps);
            dismiss();
            callback.onPositionChanged(steps, claimed);
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_step_exchange;
    }

    @Override
    public void initViews() {
        setCanceledOnTouchOutside(false);
    }
}
