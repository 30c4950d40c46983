/*
 * Shows a number that runs from one value to another. startScroll parses both strings, drives a
 * ValueAnimator over the whole numbers between them and writes each step into the text. Only one
 * run is live at a time, because a new call cancels the previous animator first.
 */
package com.zenvevio.free.lucky.step.base.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Number that counts from one value to another over the set duration and ends on the new value.
 */
public class ScrollDigitalAnimation extends AppCompatTextView {
    private int duration = 1000;
    private ValueAnimator animator;

    public ScrollDigitalAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void startScroll(String from, String to) {
        if (animator != null) {
            animator.cancel();
        }
        // Both strings must parse as ints, or Integer.parseInt throws NumberFormatException before
        // anything changes. From 3 to 8 the text passes through values in between and ends on 8.
        animator = ValueAnimator.ofInt(Integer.parseInt(from), Integer.parseInt(to));
        animator.setDuration(duration);
        animator.addUpdateListener(a -> setText(String.valueOf(a.getAnimatedValue())));
        setText(to);
        animator.start();
    }
}
