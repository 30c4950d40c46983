/*
 * Decides whether a click came too soon after the previous one, through a shared 1000 ms guard or
 * one guard per tag.
 */
package app.util

import android.os.SystemClock

/** Tells a click that follows the previous one within [intervalMs]; callers then ignore it. */
class ClickGuard(private val intervalMs: Long) {
    /**
     * Half of Long.MIN_VALUE keeps the subtraction from overflowing, so the first read is never
     * blocked.
     */
    private var lastClick = Long.MIN_VALUE / 2

    /** Each read counts as a click. */
    val isBlocked: Boolean
        @Synchronized get() {
            val now = SystemClock.elapsedRealtime()
            val blocked = now - lastClick < intervalMs
            lastClick = now
            return blocked
        }

    companion object {
        private val tagged = HashMap<String, ClickGuard>()
        val guard = ClickGuard(1000)

        fun isFastClick(): Boolean = guard.isBlocked

        /**
         * Shares the guard with isFastClick, so a call to either counts for both.
         */
        fun isRapidClick(): Boolean = guard.isBlocked

        /**
         * The interval counts only when a tag is first seen; later calls with that tag reuse the
         * same guard.
         */
        fun isFastClick(tag: String, intervalMs: Long): Boolean =
            synchronized(tagged) { tagged.getOrPut(tag) { ClickGuard(intervalMs) } }.isBlocked
    }
}
