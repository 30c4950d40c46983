/*
 * Lets the user pick one of six preset daily step goals and save it. The three-argument
 * constructor marks the preset equal to the current goal as selected. Each tap moves the selection
 * and sets an analytics event name, and the save button reports the goal and event name to the
 * listener before dismissing. With the one-argument constructor no preset buttons are bound and
 * the goal stays 0.
 */
package com.zenvevio.free.lucky.step.base.step.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.ss.baselib.base.widget.dialog.BaseDialog;
import com.zenvevio.free.lucky.step.R;

public class StepGoalDialog extends BaseDialog implements View.OnClickListener {
    private int goal;
    private View selectedGoalView;
    /**
     * Stays as the bare prefix if no preset is tapped before saving.
     */
    public String eventName = "set_step_goal_";
    private GoalSaveListener saveListener;


    public StepGoalDialog(Context context) {
        super(context);
    }

    public StepGoalDialog(Context context, int goal, GoalSaveListener listener) {
        super(context);
        this.goal = goal;
        saveListener = listener;
        bindGoalButtons();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_step_goal;
    }

    private void bindGoalViews(int... ids) {
        // Matched to ids by position, so the id order in bindGoalButtons must follow these values.
        int[] goals = new int[]{3000, 6000, 8000, 10000, 15000, 20000};
        for (int i = 0; i < ids.length; i++) {
            View tv = findViewById(ids[i]);
            if (tv != null) {
                tv.setOnClickListener(this::onClick);
                // The i < 6 check keeps extra ids from indexing past the six goals; if the current
                // goal matches no preset, nothing starts selected.
                if (i < 6 && goal == goals[i]) {
                    tv.setSelected(true);
                    selectedGoalView = tv;
                }
            }
        }
    }

    private void bindGoalButtons() {
        bindGoalViews(R.id.tv_goal1, R.id.tv_goal2, R.id.tv_goal3, R.id.tv_goal4, R.id.tv_goal5, R.id.tv_goal6);
    }

    private void selectGoal(int goalValue, View tv) {
        // Reselecting the current goal returns early and leaves the selection as it is, though
        // onClick has already updated eventName.
        if (this.goal == goalValue) {
            return;
        }
        if (selectedGoalView != null) {
            selectedGoalView.setSelected(false);
        }
        this.goal = goalValue;
        tv.setSelected(true);
        selectedGoalView = tv;
    }

    @Override
    public void initViews() {
        this.setCanceledOnTouchOutside(false);
        Button saveBtn = findViewById(R.id.btn_save_goal);
        saveBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        releaseAd();
        int id = v.getId();
        if (id == R.id.tv_goal1) {
            eventName = "set_step_goal_3000";
            this.selectGoal(3000, v);
        } else if (id == R.id.tv_goal2) {
            eventName = "set_step_goal_6000";
            this.selectGoal(6000, v);
        } else if (id == R.id.tv_goal3) {
            eventName = "set_step_goal_8000";
            this.selectGoal(8000, v);
        } else if (id == R.id.tv_goal4) {
            eventName = "set_step_goal_10000";
            this.selectGoal(10000, v);
        } else if (id == R.id.tv_goal5) {
            eventName = "set_step_goal_15000";
            this.selectGoal(15000, v);
        } else if (id == R.id.tv_goal6) {
            eventName = "set_step_goal_20000";
            this.selectGoal(20000, v);
        } else if (id == R.id.btn_save_goal) {
            // Example: starting at 8000 and tapping the 15000 preset saves 15000 with the event
            // set_step_goal_15000.
            if (saveListener != null) {
                saveListener.onGoalSave(goal, eventName);
            }
            dismiss();
        }
    }

    public interface GoalSaveListener {
        void onGoalSave(int goal, String event);
    }
}
