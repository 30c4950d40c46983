/*
 * Shows the distance and calories for a step count in one text view, which the layout builds and
 * adds itself.
 */
package com.zenvevio.free.lucky.step.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvevio.free.lucky.step.R;

/**
 * Distance and calories for today's steps.
 */
public class StepMsgLayout extends LinearLayout {
    private final TextView msgView;

    public StepMsgLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        msgView = new TextView(context);
        addView(msgView);
    }

    /** 0.7 m and 0.04 kcal a step. */
    public void setSteps(int steps) {
        // 10000 steps gives 7.0 km (10000 × 0.7 / 1000) and 400 kcal; the formats in step_msg
        // decide how these print.
        msgView.setText(getContext().getString(R.string.step_msg, steps * 0.7f / 1000, steps * 0.04f));
    }
}
