/*
 * Sets its text to the walking guide string on creation and controls its own blink. resumeGuide
 * shows the view and starts an endless fade between full and 0.3 alpha, 600 ms each way.
 * pauseGuide stops the blink but keeps the view visible, and hideGuide stops it and removes the
 * view from layout.
 */
package com.zenvevio.free.lucky.step.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatTextView;

import com.zenvevio.free.lucky.step.R;

/**
 * The blinking "walk" hint of the new-user guide.
 */
public class GuideTextView extends AppCompatTextView {

    public GuideTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(R.string.walking_guide);
    }

    public void resumeGuide() {
        setVisibility(View.VISIBLE);
        // A new animation is created on every call and replaces any running one.
        AlphaAnimation blink = new AlphaAnimation(1f, 0.3f);
        blink.setDuration(600);
        blink.setRepeatMode(Animation.REVERSE);
        blink.setRepeatCount(Animation.INFINITE);
        startAnimation(blink);
    }

    public void pauseGuide() {
        clearAnimation();
    }

    public void hideGuide() {
        clearAnimation();
        setVisibility(View.GONE);
    }
}
