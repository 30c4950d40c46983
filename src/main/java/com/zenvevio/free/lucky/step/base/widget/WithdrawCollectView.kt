/*
 * Badge for withdrawals that are still collecting. refresh reads the collect tasks from
 * CashOutCache and hides the view when there are none; otherwise it shows the first task's count
 * and a bar of its progress. The view builds its own text and bar, starts hidden, and reports
 * every refresh to visibleCallback with true or false, even when visibility did not change. It
 * refreshes on ON_RESUME only after it has been added as an observer of a lifecycle.
 */
package com.zenvevio.free.lucky.step.base.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.cashout.cache.CashOutCache
import com.zenvevio.free.lucky.step.R

/**
 * Home badge of the withdrawals still collecting their daily tasks: shown while there is one,
 * with the first one's progress. Refreshes on every resume and tells the page when it shows.
 */
class WithdrawCollectView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs),
    LifecycleEventObserver {
    private val tipView = TextView(context)
    private val progressBar = ZzHorizontalProgressBar(context, null)
    /**
     * Optional; refreshes that run before it is set are simply not reported.
     */
    private var visibleCallback: ((Boolean) -> Unit)? = null

    init {
        orientation = VERTICAL
        addView(tipView)
        // The bar's height is 12 raw pixels, not dp.
        addView(progressBar, LayoutParams(LayoutParams.MATCH_PARENT, 12))
        visibility = GONE
    }

    fun setVisibleCallback(callback: (Boolean) -> Unit) {
        visibleCallback = callback
    }

    fun refresh() {
        val tasks = CashOutCache.instance.withdrawGearCollectTasks
        if (tasks.isEmpty()) {
            visibility = GONE
            visibleCallback?.invoke(false)
            return
        }
        val task = tasks[0]
        tipView.text = context.getString(R.string.withdraw_collect_badge, task.collectCount, task.gear.dailyTasks)
        // Percent done in whole numbers: 3 of 7 tasks gives 300 / 7 = 42. A goal of 0 divides by
        // 1, and the bar clamps anything over 100.
        progressBar.progress = task.collectCount * 100 / maxOf(task.gear.dailyTasks, 1)
        visibility = VISIBLE
        visibleCallback?.invoke(true)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) refresh()
    }
}
