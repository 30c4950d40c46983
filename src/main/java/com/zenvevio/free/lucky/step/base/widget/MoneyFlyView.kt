/*
 * Moves itself with a translationY animation from 0 down to the flight area's height minus its own
 * height and back, 8 seconds each way, with no end. onPageVisible must supply the area height
 * before startFly, because the distance is fixed when a flight starts. stopFly pauses the flight,
 * and onPageVisible resumes a paused one. resetFly and release cancel the flight; resetFly also
 * returns the view to the top and hides it.
 */
package com.zenvevio.free.lucky.step.base.widget

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView

/**
 * The small money bubble of the game tab: it floats down and up over the page area until it is
 * tapped or its page is hidden. It stays hidden until its first flight.
 */
class MoneyFlyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    private var areaHeight = 0
    private var animator: ObjectAnimator? = null

    init {
        visibility = INVISIBLE
    }

    /** The height the bubble flies over; a flight stopped while the page was hidden goes on. */
    fun onPageVisible(areaHeight: Int) {
        this.areaHeight = areaHeight
        // Only a paused animator resumes; a cancelled flight or one never started stays as it is.
        if (animator?.isPaused == true) animator?.resume()
    }

    fun startFly() {
        // Cancels any earlier flight so only one animator drives translationY.
        animator?.cancel()
        visibility = VISIBLE
        // A negative distance is clamped to 0. For example, a 300 px area and an 80 px bubble give
        // a 220 px flight, while an area shorter than the bubble, or 0 before onPageVisible,
        // leaves it in place.
        animator = ObjectAnimator.ofFloat(this, "translationY", 0f, (areaHeight - height).coerceAtLeast(0).toFloat()).apply {
            duration = FLY_DURATION_MS
            interpolator = LinearInterpolator()
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            start()
        }
    }

    /** Holds the bubble where it is. */
    fun stopFly() {
        animator?.pause()
    }

    /** Back to the start, hidden, until the next flight. */
    fun resetFly() {
        cancelFly()
        translationY = 0f
        visibility = INVISIBLE
    }

    fun cancelFly() {
        animator?.cancel()
        animator = null
    }

    fun release() {
        cancelFly()
    }

    companion object {
        const val FLY_DURATION_MS = 8000L
    }
}
