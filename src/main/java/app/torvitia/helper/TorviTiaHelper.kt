/*
 * Shows and hides a savings pig animation inside a FrameLayout and keeps it current across
 * midnight. showPig creates the view once, attaches it and refreshes it from MoneySavedStore. It
 * also wires the pig's click to an ad and a SavingPotDialog, then posts delayedPigRunnable on the
 * main-thread handler. hidePig pauses the animation and drops every pending post. pigShown is the
 * shared flag that lets refreshPig skip the overlay while the pig is hidden.
 */
package app.torvitia.helper

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ads.AdManager
import com.ss.baselib.base.stat.Analytics
import app.daily.DailyStore
import app.lottery.LightAnimPool
import app.lightanim.PigSpineApp
import app.minigame2.AppState
import com.ss.baselib.base.util.LogUtil
import com.ss.baselib.base.util.TaskManager
import com.ss.baselib.base.util.TimeUtils
import com.zenvevio.free.lucky.step.base.module.torviTia.SavingPotDialog

/**
 * 储钱罐业务辅助类。
 *
 * ### 零点刷新策略（scheduleDelayPig）
 * - 计算当前时间到次日零点的时间差，用 `handler.postDelayed` 调度
 *
 * ### DailyStore.checkNewDay() 调用点
 * 零点回调和 showPig 中会调用 [DailyStore.checkNewDay] 检查跨日。
 *
 * ### 点击回调
 * - showPig 的 click 回调在弹窗回调中通过 `parentLayout` 重新 showPig
 *
 * @property handler 延迟任务 Handler（懒创建）
 */
class TorviTiaHelper {

    /**
     * Bound to the main looper, so delayedPigRunnable and its view refresh run on the UI thread.
     */
    private val handler: Handler by lazy { Handler(Looper.getMainLooper()) }
    /** 记录 pig 是否当前显示 */
    private var pigShown = false
    /**
     * Set to the parent only when the pig view is actually added to it.
     */
    var pigContainer: ViewGroup? = null

    /** 猪猪动画实例 */
    private var pigOverlay: PigSpineApp? = null
    /**
     * Created on the first showPig and reused by later show and hide calls.
     */
    private var pigView: View? = null

    /**
     * 零点刷新延迟任务 Runnable。
     */
    val delayedPigRunnable = Runnable {
        refreshPig()
    }

    // ──────────────────────────────────────────────
    // 零点刷新 — 核心方法
    // ──────────────────────────────────────────────

    /**
     * 调度下一个零点的延迟刷新。
     */
    private fun scheduleDelayPig() {
        try {
            // 距离次日零点的时间差
            val nowTime = DailyStore.timestamp()
            // The delay is the result of getTodayBeginTime plus one day in milliseconds, minus
            // now. If that begin time lies 6 hours before now, the runnable fires 18 hours later.
            val delayTime = TimeUtils.getTodayBeginTime(nowTime) + 86400000L - nowTime
            handler.postDelayed(delayedPigRunnable, delayTime)
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.i("TorviTiaHelper", "addDelayPig: ----------- error ")
        }
    }

    /**
     * 创建猪猪视图。
     *
     * 创建前先调用 LightAnimPool.clear()。
     */
    private fun createPigView(name: String, activity: Activity): View {
        // The pool is cleared before a new overlay is set up.
        LightAnimPool.instance().clear()
        pigOverlay = PigSpineApp().apply {
            setup(name, MoneySavedStore.hasYesterdaySavings())
        }
        // pigOverlay cannot be null here because it was assigned just above.
        return pigOverlay!!.createView(activity)
    }

    // ──────────────────────────────────────────────
    // 展示 & 隐藏
    // ──────────────────────────────────────────────

    private fun refreshPig() {
        try {
            // 检查跨日
            DailyStore.checkNewDay()
            // 只有 pig 显示时才刷新
            if (pigShown) {
                // Hidden pigs are not refreshed. showPig refreshes them itself when they reappear.
                pigOverlay?.refresh(MoneySavedStore.hasYesterdaySavings())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** 隐藏猪猪（设 INVISIBLE） */
    fun hidePig() {
        try {
            pigShown = false
            pigOverlay?.pause()
            pigView?.visibility = View.INVISIBLE
            // 停止零点延迟刷新
            handler.removeCallbacksAndMessages(null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showPig(parentLayout: FrameLayout, activity: Activity) {
        if (pigView == null) {
            pigView = createPigView("pig", activity)
                .apply {
                    layoutParams = PigSpineApp.LAYOUT.layoutParams()
                }
        }
        pigView?.let {
            // Calling showPig again with the same parent does not add the view a second time.
            if (parentLayout.indexOfChild(it) == -1) {
                parentLayout.addView(it)
                pigContainer = parentLayout
            }
            it.visibility = View.VISIBLE

            // 展示时检查跨日并刷新
            DailyStore.checkNewDay()
            // The overlay is updated from the savings after checkNewDay has run.
            pigOverlay?.refresh(MoneySavedStore.hasYesterdaySavings())

            pigShown = true
        }
        pigOverlay?.setSpineClickListener {
                // Clicks are ignored while AppState reports blocked, before any event is logged.
                if (AppState.isBlocked()) return@setSpineClickListener
                Analytics.logEvent("click_moneybox")
                // Inside this block, the ad is shown first, then the pig is hidden, then the
                // dialog opens. The dialog's close callback brings the pig back.
                TaskManager.execTaskOnUIThread {
                    AdManager.getInstance().show()
                    // Hiding also cancels the midnight refresh. The dialog's close callback calls
                    // showPig, which shows the pig again and reschedules.
                    hidePig()
                    SavingPotDialog(activity).apply {
                        setOnClosed { showPig(parentLayout, activity) }
                    }.show()
                }
        }
        // A post is made on every showPig call, including the one the dialog makes on close after
        // hidePig has cleared the handler.
        scheduleDelayPig()
    }
}
