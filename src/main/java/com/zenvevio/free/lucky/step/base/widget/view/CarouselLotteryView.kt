/*
 * Shows lottery items as an endlessly looping, auto-advancing ViewPager carousel with a row of
 * indicator dots. After inflation, onFinishInflate binds the pager and dot row, registers this
 * view as the page listener and tries to swap in a slower scroller. setData copies the items and
 * calls refreshPages, which builds reusable item views, the dots and an adapter with a huge page
 * count. Page positions are folded back onto the items with modulo arithmetic. onPageSelected
 * updates the dots, restarts the auto-scroll countdown and reports the item index. startAutoScroll
 * and stopAutoScroll own the Handler that drives the timer.
 */
package com.zenvevio.free.lucky.step.base.widget.view

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.zenvevio.free.lucky.step.R
import com.zenvevio.free.lucky.step.base.entity.LotteryBean
import shared.runtime.common.base.core.framework.utils.DisplayUtil
import app.util.StringResHelper
import shared.runtime.common.base.core.framework.widget.scroller.FixedSpeedScroller
import java.lang.reflect.Field
import kotlin.jvm.JvmOverloads

class CarouselLotteryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ViewPager.OnPageChangeListener {

    /**
     * Receives the index of each newly selected item, computed as pager position modulo the dot
     * count; with four items, pager position 9 reports 1.
     */
    var pageSelectedCallback: ((position: Int) -> Unit)? = null
    private lateinit var llNavDot: LinearLayout
    private lateinit var viewPager: ViewPager
    private lateinit var pagerAdapter: PagerAdapter
    /**
     * Non-null only between startAutoScroll and stopAutoScroll; while it is null, onPageSelected
     * posts nothing, so hand swipes do not restart the timer.
     */
    private var handler: Handler? = null
    private var currentPosition = 0
    /**
     * Milliseconds between automatic advances; onPageSelected also waits this long again after
     * every page change.
     */
    private val scrollInterval = 3500L
    /**
     * Left margin put before each dot, so dots are spaced by 20dp converted to pixels.
     */
    private var navDotMargin = DisplayUtil.dp2px(20f)
    private var navDotWidth = StringResHelper.getDimension(R.dimen.item_details_banner_nav_dot_width).toInt()
    private var navDotHeight = StringResHelper.getDimension(R.dimen.item_details_banner_nav_dot_height).toInt()
    private var selectedDotRes = R.drawable.shape_carousel_dot_select_bg

    private var normalDotRes = R.drawable.shape_carousel_dot_normal_bg

    private var data = arrayListOf<LotteryBean>()

    private var itemViews = arrayListOf<View>()

    /**
     * Moves one page forward and reposts itself on the same handler, so it repeats until
     * stopAutoScroll clears the queue.
     */
    private val autoScrollTask = object : Runnable {
        override fun run() {
            viewPager.currentItem = viewPager.currentItem + 1
            handler?.postDelayed(this, scrollInterval)
        }
    }

    // Swaps the pager's private scroller so page changes animate over 500 ms
    private fun configureScroller() {
        try {
            // Looks up ViewPager's private field by name; if the lookup or the assignment throws,
            // the exception is swallowed and the pager keeps its default scroll speed.
            val scrollerField: Field = ViewPager::class.java.getDeclaredField("mScroller")
            scrollerField.isAccessible = true
            val scroller = FixedSpeedScroller(viewPager.context, DecelerateInterpolator())
            scrollerField.set(viewPager, scroller)
            scroller.setScrollDuration(500)
        } catch (e: Exception) {
        }
    }

    /**
     * Rebuilds the dot row and a new adapter from data; the views created here are shared among
     * all pager positions by instantiateItem.
     */
    private fun refreshPages() {
        llNavDot.removeAllViews()
        val pageSize = data.size
        // At least three views: the pager keeps the pages beside the current one, which show the
        // same item when there are two.
        for (i in 0 until maxOf(pageSize, 3)) {
            val itemView = inflate(context, R.layout.item_carousel_lottery, null)
            itemView.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            itemViews.add(itemView)
            // Dots are made only for real items and only when there are at least two, so a single
            // item shows none; the first dot starts selected to match currentItem 0.
            if (pageSize > 1 && i < pageSize) {
                val dotView = ImageView(context)
                val layoutParams = LinearLayout.LayoutParams(navDotWidth, navDotHeight)
                layoutParams.setMargins(navDotMargin, 0, 0, 0)
                dotView.layoutParams = layoutParams
                dotView.setImageResource(if (i == 0) selectedDotRes else normalDotRes)
                llNavDot.addView(dotView)
            }
        }
        pagerAdapter = object : PagerAdapter() {
            // A very large count lets the carousel loop without an end
            override fun getCount() = if (data.size > 1) Int.MAX_VALUE / 2 else data.size

            override fun isViewFromObject(view: View, any: Any) = view == any

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                // Folds the endless position back onto data: with three items, position 7 gives
                // index 1.
                var index = position % data.size
                if (index < 0) {
                    index = data.size + position
                }
                // The view is chosen by view count, which can differ from item count: with two
                // items and three views, position 5 uses view 2 while showing item 1.
                val itemView = itemViews[position % itemViews.size]
                // getOrNull and the safe calls below pass null on rather than throwing when no
                // item exists at the index.
                val lotteryBean = data.getOrNull(index)
                // Each view serves many pages, so it is detached from any earlier parent first;
                // addView throws for a child that still has a parent.
                val parent = itemView.parent as? ViewGroup?
                parent?.removeView(itemView)
                container.addView(itemView)
                val imageLottery = itemView.findViewById<ImageView>(R.id.iv_lottery_image)
                imageLottery?.let {
                    Glide.with(it.context).load(lotteryBean?.getBannerId()).into(it)
                }
                val tvLevel = itemView.findViewById<TextView>(R.id.tv_lottery_level)
                tvLevel?.let {
                    it.text = lotteryBean?.getLevelStr()
                    it.background = lotteryBean?.getLevelBackground()
                }

                val tvDetail = itemView.findViewById<TextView>(R.id.tv_lottery_detail)
                tvDetail?.let {
                    it.text = lotteryBean?.getName()
                }

                return itemView
            }

            // Nothing is removed here; a view stays in the container until instantiateItem
            // detaches it to reuse it.
            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            }

        }
        viewPager.adapter = pagerAdapter
        viewPager.currentItem = 0
    }

    private fun bindViews() {
        llNavDot = findViewById(R.id.ll_nav_dot)
        viewPager = findViewById(R.id.vp_carouse)
        // Makes onPageSelected drive the dots, the timer restart and pageSelectedCallback.
        viewPager.addOnPageChangeListener(this)
        configureScroller()
    }

    private fun setViewSize(view: View, width: Int, height: Int) {
        view.layoutParams.also {
            it.width = width
            it.height = height
        }
    }

    fun stopAutoScroll() {
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }

    /**
     * Creates a main-looper handler on first use, then queues the first advance one interval
     * later.
     */
    fun startAutoScroll() {
        if (handler == null) {
            handler = Handler(context.mainLooper)
        }
        handler?.postDelayed(autoScrollTask, scrollInterval)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        bindViews()
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * Selects the new page's dot, resets the previous page's dot using currentPosition, then
     * restarts the countdown so the next automatic advance comes a full interval after any change.
     */
    override fun onPageSelected(position: Int) {
        val dotItemSum = llNavDot.childCount
        (llNavDot.getChildAt(position % dotItemSum) as? ImageView?)?.setImageResource(selectedDotRes)
        (llNavDot.getChildAt(currentPosition % dotItemSum) as? ImageView?)?.setImageResource(normalDotRes)
        currentPosition = position
        handler?.removeCallbacksAndMessages(null)
        handler?.postDelayed(autoScrollTask, scrollInterval)
        pageSelectedCallback?.invoke(position % dotItemSum)
    }

    /**
     * Replaces the items and rebuilds all pages; call it only after inflation, because
     * refreshPages uses the lateinit views bound in onFinishInflate.
     */
    fun setData(datas: List<LotteryBean>) {
        data.clear()
        data.addAll(datas)
        refreshPages()
    }
}
