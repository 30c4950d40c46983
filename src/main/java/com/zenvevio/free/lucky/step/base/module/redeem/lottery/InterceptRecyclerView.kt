/*
 * RecyclerView that can still be filled and moved from code but ignores the user's finger.
 */
package com.zenvevio.free.lucky.step.base.module.redeem.lottery

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView that swallows all touch events so the user cannot scroll it.
 */
class InterceptRecyclerView : RecyclerView {

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context) : super(context)

    /**
     * Returning true here sends every gesture to onTouchEvent instead of the child views.
     * onTouchEvent consumes it without calling super, so RecyclerView's own drag scrolling never
     * starts.
     */
    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean {
        return true
    }

    override fun onTouchEvent(e: MotionEvent?): Boolean {
        return true
    }
}
