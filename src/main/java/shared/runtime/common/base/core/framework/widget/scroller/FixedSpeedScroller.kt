/*
 * Scroller that replaces the duration of every five-argument startScroll with its own, which is
 * 250 ms unless setScrollDuration changes it.
 */
package shared.runtime.common.base.core.framework.widget.scroller

import android.content.Context
import android.view.animation.Interpolator
import android.widget.Scroller

/**
 * Scroller whose scrolls all take the duration set by [setScrollDuration], whatever the pager asks.
 */
class FixedSpeedScroller(context: Context, interpolator: Interpolator) : Scroller(context, interpolator) {

    private var scrollDuration = 250

    fun setScrollDuration(duration: Int) {
        scrollDuration = duration
    }

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
        // The duration the caller passed is dropped.
        super.startScroll(startX, startY, dx, dy, scrollDuration)
    }
}
