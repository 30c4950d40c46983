/*
 * Wraps ViewPager with a switch for user swiping. When the flag is off, both touch interception
 * and touch handling return false before reaching the pager's own logic, so drags neither turn
 * pages nor get taken from child views.
 */
package com.zenvevio.free.lucky.step.base.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * Description : This is MyViewPager
 */
public class MyViewPager extends ViewPager {

    private boolean swipeEnabled = true;

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return swipeEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return swipeEnabled && super.onTouchEvent(ev);
    }

    public void setCanSwipe(boolean canSwipe){
        this.swipeEnabled = canSwipe;
    }
}
