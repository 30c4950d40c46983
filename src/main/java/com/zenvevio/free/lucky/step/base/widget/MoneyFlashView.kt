/*
 * Runs a tick on the view's own handler once a second, counting left down, updating the text and
 * calling the listener once left reaches zero. The value of left is also the state: -1 idle, above
 * zero counting, zero ready. restartCountDown arms a fresh count only while GameBubbleConfig
 * allows bubbles, and otherwise cancels back to idle. Lifecycle stop and destroy remove the
 * pending tick, and destroy also drops the listener.
 */
package com.zenvevio.free.lucky.step.base.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.minigame2.GameBubbleConfig

/**
 * The big money bubble of the game tab: it counts down [COUNT_DOWN_SECONDS] seconds, showing the
 * seconds left, and then holds its reward until the countdown restarts, which it no longer does
 * past the day's bubble cap. It pauses while its page is stopped.
 */
class MoneyFlashView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs), LifecycleObserver {

    interface CountDownListener {
        fun onCountDownFinish()
    }

    private var listener: CountDownListener? = null

    /** Seconds left: -1 before the first countdown, 0 once the reward is ready. */
    private var left = -1
    /**
     * True only while a tick chain is scheduled. A countdown stopped with left above zero is
     * paused.
     */
    private var counting = false

    private val tick = object : Runnable {
        override fun run() {
            left--
            text = if (left > 0) left.toString() else ""
            if (left > 0) {
                postDelayed(this, 1000L)
            } else {
                counting = false
                listener?.onCountDownFinish()
            }
        }
    }

    fun setListener(listener: CountDownListener) {
        this.listener = listener
    }

    fun isCountingDown(): Boolean = counting

    fun isRewardReady(): Boolean = left == 0

    /** Starts the first countdown, or goes on with a paused one. */
    fun onPageVisible() {
        if (left < 0) {
            restartCountDown()
        } else if (left > 0 && !counting) {
            resume()
        }
    }

    fun restartCountDown() {
        if (!GameBubbleConfig.isBubbleAvailable()) {
            cancelCountDown()
            return
        }
        // Removes any pending tick so that two tick chains never run together.
        removeCallbacks(tick)
        // One above the count because the first tick runs at once and decrements: 31 becomes 30
        // and is shown immediately, and the listener fires 30 seconds later.
        left = COUNT_DOWN_SECONDS + 1
        resume()
    }

    private fun resume() {
        counting = true
        // The first tick runs synchronously, so resume decrements left and updates the text
        // straight away.
        tick.run()
    }

    fun cancelCountDown() {
        removeCallbacks(tick)
        counting = false
        left = -1
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        removeCallbacks(tick)
        // left is kept, so onPageVisible later resumes from it instead of restarting.
        counting = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        onStop()
        listener = null
    }

    companion object {
        const val COUNT_DOWN_SECONDS = 30
    }
}
