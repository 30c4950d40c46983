/*
 * Drives a ring of twelve cells whose highlight spins and lands on a chosen index, reporting each
 * move and the final reward through Listener. start records the target and, after a delay, hands
 * off to SpinHandler, which steps through the DELAYS table and then ticks every TICK_INTERVAL_MS,
 * with a timed requestStop queued on the same handler. beginStop cancels that handler and runs a
 * ValueAnimator over the cells between the current and target index, after which StopRunnable
 * clears the flags and reports the reward. The running and stopping flags, plus stepCount and
 * selectedIndex, are shared by these paths so pause and resume can pick up the same phase.
 */
package com.zenvevio.free.lucky.step.base.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.animation.DecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.ss.baselib.base.util.LogUtil
import com.zenvevio.free.lucky.step.R
import feature.reward.app.api.data.game.bean.RewardItem
import java.lang.ref.WeakReference
import java.util.Arrays
import kotlin.random.Random

/**
 * description ：转盘动画
 */
class MarqueeGameView : ConstraintLayout, LifecycleEventObserver {
    /**
     * SpinHandler reads DELAYS by stepCount: the first move waits 50 ms, the next ones 300, 250,
     * 200, 150 and 100 ms, so the spin speeds up over six moves before switching to 50 ms ticks.
     */
    companion object {
        private const val TAG = "MarqueeGameView"
        private val DEBUG = false

        /**高速转动的时间间隔*/
        const val TICK_INTERVAL_MS = 50L

        /**减速转动的时间长度*/
        const val SPIN_DURATION_MS = 1000L

        /**逐渐加速至正常的时间间隔数组，每个间隔代表一帧之间的时间*/
        val DELAYS: Array<Long> = arrayOf(50L, 300L, 250L, 200L, 150L, 100L)
    }

    /**
     * onGameStarted and then onGameBegin fire on every start, including a resume from pause;
     * onStopStateChanged(true) fires on pause and false once a stop has settled, just before
     * onRewardSelected, which only fires if dataList has an entry at stopIndex.
     */
    interface Listener {
        fun onGameBegin()
        /**
         * 选中item改变的监听方法
         *
         * @param old 旧的下标值
         * @param new 新的下标值
         */
        fun onSelectionChanged(old: Int, new: Int)

        /**
         * 游戏暂停或停止完毕的回调
         * * @param paused true:游戏暂停；false：游戏停止完毕
         */
        fun onStopStateChanged(paused: Boolean)

        /**
         * 游戏开始后，即将减速的回调
         *
         * @param duration 减速的时长，单位:ms
         */
        fun onSlowDownStarted(duration: Long)

        /**
         * 游戏开始的回调
         * isResume：true 游戏从暂停中恢复运行
         */
        fun onGameStarted(isResume: Boolean)

        /**
         * @param reward 选中的奖励元素
         */
        fun onRewardSelected(reward: RewardItem)

    }

    /**
     * Filled in initViews in the order marquee_item0 to marquee_item11; that order is the ring
     * order used by every index below.
     */
    private val items = ArrayList<MarqueeItemView>(12)
    private var selectedIndex = 0
    /**
     * Index into DELAYS for the next acceleration move; SpinHandler increments it, beginStop
     * resets it to 0, and pause leaves it so a resume continues the acceleration where it was.
     */
    private var stepCount = 0
    /**
     * Target cell, kept so resume and StopRunnable can use it; it is also the index into dataList
     * for the reward.
     */
    private var stopIndex = 0
    /**
     * Start delay, reapplied on every resume of the spinning phase.
     */
    private var stopDelayMs = 0L
    var listener: Listener? = null

    /**是否处于转动中*/
    private var running: Boolean = false

    /**是否处于减速停止阶段*/
    private var stopping: Boolean = false

    /**
     * Both the spin messages and the delayed start and stop runnables from startInternal go on
     * this handler, so one removeCallbacksAndMessages(null) drops them all.
     */
    private val handler = SpinHandler(this)

    /**转动减速的动画*/
    private var animator: ValueAnimator? = null

    /**item的数据列表*/
    private var dataList: List<RewardItem>? = null

    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initViews(context)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        initViews(context)
    }

    /**
     * description ：高速转动的handler
     */
    class SpinHandler(view: MarqueeGameView) : Handler(Looper.getMainLooper()) {
        companion object {
            const val MSG_STEP = 0
            const val MSG_TICK = 1
        }

        /**
         * Held weakly so queued messages do not keep the view alive; a message arriving after
         * collection does nothing.
         */
        private val viewRef = WeakReference(view)

        /**
         * Clears everything queued first, so at most one step or tick chain runs; a step past the
         * table starts straight in ticking mode.
         */
        fun scheduleStep(step: Int) {
            cancelAll()
            if (step in DELAYS.indices) {
                sendEmptyMessageDelayed(MSG_STEP, DELAYS[step])
            } else {
                sendEmptyMessageDelayed(MSG_TICK, TICK_INTERVAL_MS)
            }
        }

        fun cancelAll() {
            removeCallbacksAndMessages(null)
        }

        /**
         * Each message moves the highlight one cell and queues the next: MSG_STEP looks up DELAYS
         * at the incremented stepCount, so after the sixth step getOrNull returns null and the
         * chain turns into MSG_TICK, which repeats every 50 ms until cancelled.
         */
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val view = viewRef.get() ?: return
            val what = msg.what
            if (what == MSG_STEP) {
                view.advanceSelection()
                view.stepCount = view.stepCount + 1
                val delay = DELAYS.getOrNull(view.stepCount)
                if (delay != null) {
                    sendEmptyMessageDelayed(MSG_STEP, delay)
                } else {
                    sendEmptyMessageDelayed(MSG_TICK, TICK_INTERVAL_MS)
                }
            } else if (what == MSG_TICK) {
                view.advanceSelection()
                sendEmptyMessageDelayed(MSG_TICK, TICK_INTERVAL_MS)
            }
        }
    }

    /**
     * description ：转盘停止的runnable，动画结束延时执行
     */
    class StopRunnable(private val view: MarqueeGameView) : Runnable {
        /**
         * Posted 300 ms after the deceleration animator ends normally; it is posted on the view
         * rather than on handler, so handler.cancelAll does not remove it.
         */
        override fun run() {
            if (DEBUG) {
                LogUtil.d(TAG, "\u6e38\u620f\u505c\u6b62\u5b8c\u6bd5")
            }
            view.running = false
            view.stopping = false
            view.listener?.onStopStateChanged(false)
            // With no data, or stopIndex outside dataList, the stop is still reported but no
            // reward is.
            val dataList = view.dataList ?: return
            dataList.getOrNull(view.stopIndex)?.let { reward ->
                view.listener?.onRewardSelected(reward)
            }
        }
    }

    /**
     * requireViewById throws if any of the twelve ids is missing from the layout.
     */
    private fun initViews(context: Context) {
        inflate(context, R.layout.view_marquee_game, this)
        items.add(requireViewById(R.id.marquee_item0))
        items.add(requireViewById(R.id.marquee_item1))
        items.add(requireViewById(R.id.marquee_item2))
        items.add(requireViewById(R.id.marquee_item3))
        items.add(requireViewById(R.id.marquee_item4))
        items.add(requireViewById(R.id.marquee_item5))
        items.add(requireViewById(R.id.marquee_item6))
        items.add(requireViewById(R.id.marquee_item7))
        items.add(requireViewById(R.id.marquee_item8))
        items.add(requireViewById(R.id.marquee_item9))
        items.add(requireViewById(R.id.marquee_item10))
        items.add(requireViewById(R.id.marquee_item11))
        // Index 0 starts highlighted, matching the initial selectedIndex.
        items.getOrNull(selectedIndex)?.isSelected = true
    }

    /**
     * Wraps with modulo, so index 11 moves to 0.
     */
    private fun advanceSelection() {
        val oldIndex = selectedIndex
        selectedIndex = (selectedIndex + 1) % items.size
        items[oldIndex].isSelected = false
        items[selectedIndex].isSelected = true
        listener?.onSelectionChanged(oldIndex, selectedIndex)
    }

    /**
     * fromResume skips the already-running guard so resume can restart the spin with the saved
     * stopIndex and delay.
     */
    private fun startInternal(stopIndex: Int, delayMs: Long, fromResume: Boolean = false) {
        if (dataList == null) {
            //没设置数据直接开始肯定有bug，未设置的话这里先抛出异常
            if (DEBUG) {
                throw IllegalStateException(
                    "\u9700\u8981\u5148\u8c03\u7528setData\u65b9\u6cd5\u8bbe\u7f6e\u6570\u636e~"
                )
            } else {
                return
            }
        }
        // A second start while spinning or settling is ignored rather than restarting the game.
        if ((running || stopping) && !fromResume) {
            if (DEBUG) {
                LogUtil.e(TAG, "\u5904\u4e8e\u5f00\u59cb\u4e2d\uff0c\u62d2\u7edd\u91cd\u590dstart")
            }
            return
        }
        running = true
        animator?.cancel()
        // Drops any earlier chain and pending stop before scheduling a new one.
        handler.removeCallbacksAndMessages(null)
        this.stopIndex = stopIndex
        stopDelayMs = delayMs
        if (DEBUG) {
            LogUtil.d(TAG, "\u6e38\u620f\u5f00\u59cb\uff0c\u6700\u7ec8\u505c\u6b62\u7684\u4e0b\u6807\uff1a$stopIndex")
        }
        listener?.onGameStarted(fromResume)
        listener?.onGameBegin()
        // After delayMs, continues acceleration at stepCount and queues requestStop for when the
        // spin should end.
        handler.postDelayed({
            handler.scheduleStep(stepCount)
            //加速阶段剩余的时长，加上高速转动3~4圈的时长后开始停止
            var delaySum = 0L
            // Sums the acceleration delays not yet done: from stepCount 0 this is
            // 50+300+250+200+150+100 = 1050 ms.
            for (i in DELAYS.indices) {
                if (i >= stepCount) {
                    delaySum += DELAYS[i]
                }
            }
            // Ticks for 3 or 4 laps minus the six acceleration moves: with 12 cells this is
            // (36-6)*50 = 1500 ms or (48-6)*50 = 2100 ms, so from a fresh start requestStop runs
            // about 2550 or 3150 ms after the delay.
            val tickTime = ((Random.nextInt(2) + 3) * items.size - DELAYS.size) * TICK_INTERVAL_MS
            handler.postDelayed({ requestStop() }, delaySum + tickTime)
        }, delayMs)
    }

    /**
     * 停止转动
     * @param fromResume true：不再判断当前是否处于停止状态
     */
    private fun beginStop(fromResume: Boolean): Boolean {
        // Only a running spin can stop; fromResume lets resume rerun the slowdown when stopping is
        // already set.
        if (!running) {
            if (DEBUG) {
                LogUtil.e(TAG, "\u6e38\u620f\u672a\u5f00\u59cb")
            }
            return false
        }
        if (stopping && !fromResume) {
            if (DEBUG) {
                LogUtil.e(TAG, "\u6b63\u5728\u505c\u6b62\u4e2d\uff0c\u5ffd\u7565\u91cd\u590dstop")
            }
            return false
        }
        stopping = true
        if (DEBUG) {
            LogUtil.d(TAG, "\u5f00\u59cb\u505c\u6b62")
        }
        //停止高速转动
        stepCount = 0
        // Removes the tick chain and the queued automatic requestStop.
        handler.cancelAll()
        //计算剩余需要转动的下标，可能跨过末尾回到开头
        val deceleratingIndexes =
            IntArray(if (selectedIndex >= stopIndex) {
                // The path wraps past the end: selected 9, stop 2 gives 12-9+2+1 = 6 cells
                // (9,10,11,0,1,2); when selected equals stop it is 13 cells, one full lap.
                items.size - selectedIndex + stopIndex + 1
            } else {
                // Forward path: selected 2, stop 7 gives 6 cells, 2 through 7, with the current
                // cell as the first entry.
                stopIndex - selectedIndex + 1
            })
        for (i in deceleratingIndexes.indices) {
            //计算下标
            deceleratingIndexes[i] = (selectedIndex + i) % items.size
        }
        if (DEBUG) {
            LogUtil.d(
                TAG,
                "\u5f53\u524d\u4e0b\u6807\uff1a$selectedIndex\uff0c\u7ec8\u6b62\u7684\u4e0b\u6807\uff1a$stopIndex\uff0c\u5269\u4f59\u8f6c\u52a8\u7684\u4e0b\u6807\u5217\u8868\uff1a${Arrays.toString(deceleratingIndexes)}"
            )
        }

        listener?.onSlowDownStarted(SPIN_DURATION_MS)
        // Animates a position along deceleratingIndexes over SPIN_DURATION_MS with a decelerating
        // curve; frames can skip positions, so onSelectionChanged may report cells that are not
        // adjacent.
        animator = ValueAnimator.ofInt(
            0, deceleratingIndexes.lastIndex
        ).apply {
            duration = SPIN_DURATION_MS
            interpolator = DecelerateInterpolator()
            addListener(object : Animator.AnimatorListener {
                // cancel() (pause, forceStop, release) ends the animation too; that end reports nothing.
                private var cancelled = false

                override fun onAnimationRepeat(animator: Animator) {
                }

                override fun onAnimationEnd(animator: Animator) {
                    // Only a natural end posts StopRunnable; the cancelled flag belongs to this
                    // animator alone, since each beginStop builds a new listener.
                    if (!cancelled) postDelayed(StopRunnable(this@MarqueeGameView), 300)
                }

                override fun onAnimationCancel(animator: Animator) {
                    cancelled = true
                }

                override fun onAnimationStart(animator: Animator) {
                }
            })
            addUpdateListener {
                // The isSelected check skips repeated values, such as position 0, which is the
                // cell already highlighted.
                val index = deceleratingIndexes[it.animatedValue as Int]
                if (!items[index].isSelected) {
                    //未被选中
                    items[index].isSelected = true
                    items[selectedIndex].isSelected = false
                    listener?.onSelectionChanged(selectedIndex, index)
                }
                selectedIndex = index
            }
            start()
        }
        return true
    }


    /**
     * 释放资源，生命周期销毁时调用
     */
    fun release() {
        // running and stopping are not reset here, only the listener, queued work and animator.
        listener = null
        handler.removeCallbacksAndMessages(null)
        animator?.cancel()
    }

    /**
     * 强制停止游戏，不会有停止动画
     */
    fun forceStop() {
        // pause reports onStopStateChanged(true) and cancels work; clearing both flags then makes
        // resume a no-op, while stepCount is left as is.
        pause()
        running = false
        stopping = false
        if (DEBUG) {
            LogUtil.d(TAG, "\u6e38\u620f\u5f3a\u5236\u4e2d\u6b62")
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                resume()
            }
            Lifecycle.Event.ON_PAUSE -> {
                pause()
            }
            Lifecycle.Event.ON_DESTROY -> {
                release()
            }
            else -> {
            }
        }
    }

    /**
     * 暂停游戏
     */
    fun pause() {
        // Keeps running and stopping as they are so resume can tell which phase to restart.
        if (!running && !stopping) {
            return
        }
        if (DEBUG) {
            LogUtil.d(TAG, "\u6e38\u620f\u6682\u505c")
        }
        //移除handler
        handler.cancelAll()
        //取消动画
        animator?.cancel()
        listener?.onStopStateChanged(true)
    }

    /**
     * 继续游戏
     */
    fun resume() {
        if (!running && !stopping) {
            return
        }
        if (DEBUG) {
            LogUtil.d(TAG, "\u6e38\u620f\u6062\u590d")
        }
        //如果处于转动状态，重新转动
        if (running && !stopping) {
            // A spin resumes from its current acceleration step after the saved delay, with a
            // fresh random lap count; a slowdown restarts from the current cell with a full
            // SPIN_DURATION_MS animation.
            startInternal(stopIndex, stopDelayMs, true)
        } else if (stopping) {
            //如果处于停止状态，重新停止
            beginStop(true)
        }
    }

    /**
     * 开始游戏
     *
     * @param stopIndex 最后停止的下标
     * @param delayMs 开始前的延时时间，单位毫秒
     */
    fun start(stopIndex: Int, delayMs: Long) {
        // Requires setData first; otherwise the call returns without effect.
        startInternal(stopIndex, delayMs)
    }

    /**
     * 设置每个item的数据，数量与item数量不一致时忽略
     */
    fun setData(dataList: List<RewardItem>) {
        // A list whose size differs from the twelve cells is ignored silently, leaving earlier
        // data in place.
        if (dataList.size != items.size) {
            return
        }
        this.dataList = dataList
        for ((index, item) in dataList.withIndex()) {
            items[index].setData(item)
        }
    }

    /**
     * 结束游戏，会有减速的过程
     */
    fun requestStop() {
        // Also queued automatically by startInternal; the Boolean result is discarded.
        beginStop(false)
    }

}
