/*
 * A plain FrameLayout with only the layout constructor; it adds no behaviour of its own.
 */
package com.zenvevio.free.lucky.step.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A coin or money spot around the step ring; the page binds it but nothing drives it.
 */
public class CoinRewardLayout extends FrameLayout {

    public CoinRewardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
