/*
 * Adds nothing to AppCompatTextView. Only the two-argument constructor exists, so it can be
 * inflated from a layout but not built from a context alone.
 */
package com.zenvevio.free.lucky.step.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view used by the game card and the cash-out page titles.
 */
public class AdapterLineHeightTextView extends AppCompatTextView {

    public AdapterLineHeightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
