/*
 * Sets the label of the child get_btn from today's step count. In money mode it shows the steps
 * not yet exchanged, which is steps minus claimed. Otherwise it shows the collect label once steps
 * reach coinGoal, or the steps-of-goal progress before that. claimed is read from AppState when
 * the view is built and again in initSteps, or is set by updateClaimed, and each of those relabels
 * the button at once.
 */
package com.zenvevio.free.lucky.step.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenvevio.free.lucky.step.R;

import app.minigame2.AppState;

/**
 * The step button around its child get_btn. In money mode it exchanges the unclaimed steps
 * (reward mode); otherwise it collects coins once today's steps reach the coin goal.
 */
public class StepBtnView extends FrameLayout {
    private int claimed = AppState.getClaimedSteps();

    public StepBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Looked up on every call, so get_btn must already be inflated before any setter runs.
     */
    private TextView button() {
        return findViewById(R.id.get_btn);
    }

    public void setBtnClickListener(View.OnClickListener listener) {
        button().setOnClickListener(listener);
    }

    public boolean isRewardMode() {
        return AppState.isMoneyMode();
    }

    public boolean isMoneyMode() {
        return isRewardMode();
    }

    public void updateSteps(int steps, int coinGoal) {
        if (isRewardMode()) {
            // Clamped at zero: 500 steps with 800 claimed shows 0, not -300.
            button().setText(getContext().getString(R.string.step_btn_exchange, Math.max(steps - claimed, 0)));
        } else if (steps >= coinGoal) {
            button().setText(R.string.step_btn_collect);
        } else {
            button().setText(getContext().getString(R.string.step_btn_progress, steps, coinGoal));
        }
    }

    public void initSteps(int steps, int coinGoal) {
        claimed = AppState.getClaimedSteps();
        updateSteps(steps, coinGoal);
    }

    /**
     * Takes the claimed count from the caller instead of reading AppState.
     */
    public void updateClaimed(int steps, int claimed, int coinGoal) {
        this.claimed = claimed;
        updateSteps(steps, coinGoal);
    }

    public void showStepsNeeded(int steps) {
        button().setText(getContext().getString(R.string.steps_needed, steps));
    }
}
