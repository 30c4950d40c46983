/*
 * Shows a horizontal strip of prize items that spins a long way on a fixed curve and lands with a
 * chosen prize in the middle of five visible slots. setPrizeList must be called first, because it
 * creates the adapter. startScroll finds the prize's position, resets scrollOffset and schedules
 * the landing callback. The scroll listener adds each dx to scrollOffset. stopScroll uses that
 * distance to cut the spin short at the same prize. The shared handler carries only the pending
 * landing callback, so either path cancels the other's.
 */
package com.zenvevio.free.lucky.step.base.module.redeem.lottery

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.prize.adapter.PrizeAdapter
import app.shared.core.common.base.module.util.device.DeviceInfo
import com.ss.baselib.base.stat.util.DisplayUtils
import com.ss.baselib.base.util.LogUtil
import com.zenvevio.free.lucky.step.R
import com.zenvevio.free.lucky.step.base.entity.LotteryBean

class LotteryView : ConstraintLayout {

    private val recyclerView: RecyclerView
    var listener: LotteryListener? = null
    /**
     * Position of the winning prize in the adapter list; stays 0 when no prize id matches.
     */
    private var prizeIndex: Int = 0
    private var prizeBean: LotteryBean? = null
    private var prizeCount: Int = 0
    /**
     * Signed pixels scrolled since the last startScroll reset; it grows negative in RTL, where
     * scroll lengths are negated.
     */
    private var scrollOffset = 0
    /**
     * True from startScroll until a landing callback runs; stopScroll does nothing while it is
     * false.
     */
    private var hasTarget = false
    private var isStopping = false
    /**
     * Accessing this before setPrizeList throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: PrizeAdapter
    private val mainHandler = Handler(Looper.getMainLooper())

    private val screenWidth: Int by lazy { DisplayUtils.getScreenWidth(context) }

    /**
     * Five items fill the screen minus 11dp, with integer division; e.g. 1080px minus 33px at
     * density 3 gives 1047 / 5 = 209.
     */
    private val itemWidth: Int by lazy { (screenWidth - DisplayUtils.dip2px(context, 11f)) / 5 }

    constructor(context: Context) : super(context) {
        View.inflate(getContext(), R.layout.view_lottery, this)
        recyclerView = findViewById(R.id.rv_prize)
        recyclerView.layoutManager = LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false)
        // Keeps scrollOffset current during both the long spin and the stop scroll.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scrollOffset += dx
            }
        })
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(getContext(), R.layout.view_lottery, this)
        recyclerView = findViewById(R.id.rv_prize)
        recyclerView.layoutManager = LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scrollOffset += dx
            }
        })
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        View.inflate(getContext(), R.layout.view_lottery, this)
        recyclerView = findViewById(R.id.rv_prize)
        recyclerView.layoutManager = LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scrollOffset += dx
            }
        })
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        View.inflate(getContext(), R.layout.view_lottery, this)
        recyclerView = findViewById(R.id.rv_prize)
        recyclerView.layoutManager = LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scrollOffset += dx
            }
        })
    }

    /**
     * Stops offset tracking and drops any pending landing callback, so no listener call arrives
     * after this.
     */
    fun release() {
        recyclerView.clearOnScrollListeners()
        mainHandler.removeCallbacksAndMessages(null)
    }

    /**
     * 开始滚动
     */
    fun startScroll(prizeBean: LotteryBean) {
        // Cancels a pending landing from an earlier spin so it cannot report the old prize.
        mainHandler.removeCallbacksAndMessages(null)
        listener?.onScrollStart()
        prizeCount = adapter.prizes.size
        var targetIndex = 0
        for (index in 0 until adapter.prizes.size) {
            if (adapter.prizes[index].lotteryId == prizeBean.id) {
                targetIndex = index
                break
            }
        }
        prizeIndex = targetIndex
        this.prizeBean = prizeBean
        hasTarget = true
        isStopping = false
        if (DEBUG) LogUtil.i(TAG, "最终奖品下标：$prizeIndex, ${prizeBean.getName()}")
        // With 8 prizes and target 3, offset is 8*5 + 3 - 2 = 41 items, so item 41 sits at the
        // left edge and item 43 (43 % 8 = 3) sits in the centre slot.
        val offset = prizeCount * REPEAT_TIMES + prizeIndex - VISIBLE_SIDE_COUNT
        scrollOffset = 0
        val scrollLength = (if (!DeviceInfo.isLangRtl()) itemWidth else -itemWidth) * offset
        recyclerView.smoothScrollBy(scrollLength, 0, PathInterpolatorCompat.create(0.77f, 0f, 0.175f, 1f), SCROLL_DURATION)
        // Fires when the scroll duration has passed, assuming the animation has ended by then.
        mainHandler.postDelayed({
            hasTarget = false
            listener?.onPrizeLanded(prizeBean)
        }, SCROLL_DURATION.toLong())
    }

    /**
     * 停止滚动
     */
    fun stopScroll() {
        // The prizeCount check keeps the modulo below from dividing by zero; isStopping blocks a
        // second stop.
        if (hasTarget && !isStopping && prizeCount > 0) {
            isStopping = true
            mainHandler.removeCallbacksAndMessages(null)
            recyclerView.stopScroll()
            // With itemWidth 100 and scrollOffset 1250, offsetRemain is 12.5, integerPart is 12 +
            // 5 = 17, the remainder is 50px, and for 8 prizes mod is 1.
            var offsetRemain = scrollOffset.toFloat() / itemWidth
            val integerPart = offsetRemain.toInt() + REPEAT_TIMES //已滚动的整项数
            offsetRemain = (offsetRemain - offsetRemain.toInt()) * itemWidth //实际偏移量
            val mod = integerPart % prizeCount
            // Continuing the example with target 3: itemOffset = 3 - 1 + 1 = 3, so the stop scroll
            // is (3 + 2) * 100 - 50 = 450px.
            val itemOffset = if (prizeIndex >= mod) (prizeIndex - mod + 1) else (prizeCount - mod + prizeIndex + 1) //整数部分，需要再滚动的距离
            //小数部分和整数部分的距离差就是需要滚动的距离
            val offset = if (!DeviceInfo.isLangRtl()) (itemOffset + VISIBLE_SIDE_COUNT) * itemWidth - offsetRemain else -((itemOffset + VISIBLE_SIDE_COUNT) * itemWidth - offsetRemain)
            recyclerView.smoothScrollBy(offset.toInt(), 0, DecelerateInterpolator(), STOP_DURATION)
            mainHandler.postDelayed({
                hasTarget = false
                isStopping = false
                // Reports the prize stored by startScroll, replacing the callback cancelled above.
                prizeBean?.run { listener?.onPrizeLanded(this) }
            }, STOP_DURATION.toLong())
        }
    }

    fun setPrizeList(prizeList: List<LotteryBean>) {
        // Replaces any earlier adapter; items get the computed width.
        adapter = PrizeAdapter(prizeList, itemWidth)
        recyclerView.adapter = adapter
    }

    interface LotteryListener {
        fun onScrollStart()
        fun onPrizeLanded(prizeBean: LotteryBean)
    }

    companion object {
        private const val TAG = "LotteryView"
        private val DEBUG = false
        /**
         * Items on each side of the centre slot, for five visible items.
         */
        const val VISIBLE_SIDE_COUNT = 2
        private const val SCROLL_DURATION = 5000 //抽奖滚动时间
        private const val STOP_DURATION = 1000 //停止时的滚动时间
        private const val REPEAT_TIMES = 5 //重复滚动次数
    }

}
