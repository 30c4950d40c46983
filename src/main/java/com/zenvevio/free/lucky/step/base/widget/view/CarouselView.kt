/*
 * Shows images as an endlessly looping, auto-advancing ViewPager carousel with indicator dots.
 * Each data entry is handed to Glide, and two built-in drawables fill the carousel when it is
 * inflated. setData replaces them with the caller's list. refreshPages builds reusable ImageViews,
 * the dots and an adapter whose huge count lets positions wrap by modulo. A main-looper Handler
 * advances the pager on a timer. onPageSelected keeps the dots, the timer and the callback in step
 * with the current page.
 */
package com.zenvevio.free.lucky.step.base.widget.view

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.zenvevio.free.lucky.step.R
import shared.runtime.common.base.core.framework.utils.DisplayUtil
import app.util.StringResHelper
import kotlin.jvm.JvmOverloads

class CarouselView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ViewPager.OnPageChangeListener {

    var pageSelectedCallback: ((position: Int) -> Unit)? = null
    private lateinit var llNavDot: LinearLayout
    private lateinit var viewPager: ViewPager
    private lateinit var pagerAdapter: PagerAdapter
    private var handler: Handler? = null
    private var currentPosition = 0
    /**
     * Milliseconds between automatic advances, restarted after every page change.
     */
    private val scrollInterval = 3000L
    private var navDotMargin = DisplayUtil.dp2px(20f)
    private var navDotWidth = StringResHelper.getDimension(R.dimen.item_details_banner_nav_dot_width).toInt()
    private var navDotHeight = StringResHelper.getDimension(R.dimen.item_details_banner_nav_dot_height).toInt()
    private var selectedDotRes: Int = R.drawable.shape_carousel_dot_select_bg

    private var normalDotRes: Int = R.drawable.shape_carousel_dot_normal_bg

    /**
     * Each entry is passed unchanged to Glide's load, so it can be a drawable resource id, as in
     * defaultImages, or another model Glide accepts.
     */
    private var data = arrayListOf<Any>()

    /**
     * Shown from inflation onward until setData supplies a list.
     */
    private val defaultImages = arrayListOf(R.drawable.lottery_test_phone, R.drawable.bg2)

    private var imageViews = arrayListOf<ImageView>()

    /**
     * Advances one page and reposts itself, repeating every scrollInterval until stopAutoScroll
     * clears the handler.
     */
    private val autoScrollTask = object : Runnable {
        override fun run() {
            viewPager.currentItem = viewPager.currentItem + 1
            handler?.postDelayed(this, scrollInterval)
        }
    }

    /**
     * With dataOnly false the built-in drawables are appended to data; setData passes true so only
     * the caller's list is shown.
     */
    private fun refreshPages(dataOnly: Boolean = false) {
        // Appended to whatever data already holds; at inflation data is empty, so the carousel
        // starts with exactly these two images.
        if (!dataOnly) {
            data.addAll(defaultImages)
        }
        llNavDot.removeAllViews()
        val pageSize = data.size
        // At least three views: the pager keeps the pages beside the current one, which show the
        // same image when there are two.
        for (i in 0 until maxOf(pageSize, 3)) {
            val imageView = ImageView(context)
            imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
            imageView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            imageViews.add(imageView)
            // One dot per real image, only when there are at least two; the first starts selected
            // because the pager starts at item 0.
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
                // Maps the endless position onto data: with two images, position 5 gives index 1.
                var index = position % data.size
                if (index < 0) {
                    index = data.size + position
                }
                // Views are reused in turn; one is detached from any earlier parent because addView
                // throws for a child that still has a parent.
                val imageView = imageViews[position % imageViews.size]
                val parent = imageView.parent as? ViewGroup?
                parent?.removeView(imageView)
                container.addView(imageView)
                // A missing entry at the index gives Glide null instead of an exception from the
                // list.
                Glide.with(context).load(data.getOrNull(index)).into(imageView)
                return imageView
            }

            // Views are not removed here; they are detached only when instantiateItem reuses them.
            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            }

        }
        viewPager.adapter = pagerAdapter
        viewPager.currentItem = 0
    }

    private fun bindViews() {
        llNavDot = findViewById(R.id.ll_nav_dot)
        viewPager = findViewById(R.id.vp_carouse)
        // Lets onPageSelected keep the dots, the timer and the callback in step.
        viewPager.addOnPageChangeListener(this)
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
     * Creates the main-looper handler on first use and schedules the first advance one interval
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
        // Fills the pager with the default images straight away, so the view shows content even if
        // setData is never called.
        refreshPages()
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * Swaps the selected dot from the previous position to the new one, then restarts the
     * countdown; the callback receives the position modulo the dot count, for example 1 for
     * position 7 with three images.
     */
    override fun onPageSelected(position: Int) {
        val dotItemSum = llNavDot.childCount
        (llNavDot.getChildAt(position % dotItemSum) as? ImageView?)?.setImageResource(
            selectedDotRes
        )
        (llNavDot.getChildAt(currentPosition % dotItemSum) as? ImageView?)?.setImageResource(
            normalDotRes
        )
        currentPosition = position
        handler?.removeCallbacksAndMessages(null)
        handler?.postDelayed(autoScrollTask, scrollInterval)
        pageSelectedCallback?.invoke(position % dotItemSum)
    }

    /**
     * Replaces the defaults or any earlier list; refreshPages(true) keeps the built-in images out.
     */
    fun setData(datas: List<Any>) {
        data.clear()
        data.addAll(datas)
        refreshPages(true)
    }
}
