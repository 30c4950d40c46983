/*
 * Gives a ConstraintLayout pressed feedback: setPressed sets alpha to 0.7 while pressed and back
 * to 1 after, which overwrites any alpha set elsewhere.
 */
package com.ss.baselib.base.widget.view.press;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/** Dims while pressed. */
public class PressConstraintLayout extends ConstraintLayout {

    public PressConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        setAlpha(pressed ? 0.7f : 1f);
    }
}
