/*
 * Shows a lottery page with a lottery carousel, a marquee notice, a scrolling tip line, a
 * three-column product grid, a ticket-count badge, an address-edit hint and a guide animation on
 * the open button. initView binds the views and click listeners, and loadData fills the carousel
 * and the marquee. onPageResume restarts the tip animation and decides whether the address hint
 * and the guide show. onVisible and EventBus messages of type 8 refresh the grid and the badge.
 * The tip and guide animators live in fields, and the guide loop uses the shared handler;
 * onDestroyView cancels all of them.
 */
package app.earn.task

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenvevio.free.lucky.step.R
import com.zenvevio.free.lucky.step.base.activity.LotteryDetailActivity
import com.zenvevio.free.lucky.step.base.module.redeem.lottery.LotteryDialog
import com.zenvevio.free.lucky.step.base.module.redeem.lottery.LotteryTipDialog
import com.zenvevio.free.lucky.step.base.widget.view.CarouselLotteryView
import com.zenvevio.free.lucky.step.base.widget.view.MarqueeView

import com.ss.baselib.base.stat.Analytics
import app.rensarex.LotteryManager
import app.analytics.events.EventMessage
import app.databinding.LotteryFragmentBinding
import app.earn.adapter.LotteryProductAdapter
import app.earn.adapter.SpaceItemDecoration
import app.redeem.RedeemManager
import app.util.ClickGuard
import app.util.DensityUtils
import app.util.ScreenUtils
import app.util.StringResHelper
import app.util.TicketBalance

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LotteryFragment : BaseFragment<LotteryFragmentBinding>(), View.OnClickListener {
    private lateinit var carouselLotteryView: CarouselLotteryView
    private lateinit var marqueeView: MarqueeView
    private lateinit var tvLotteryTip: TextView
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var tvTip: View
    private lateinit var btnLotteryOpen: View
    private lateinit var editAddress: View
    private lateinit var tvMiddleTitle: TextView
    private lateinit var tvRedDot: TextView
    private lateinit var llEditAddress: View
    private lateinit var ivEditAddress: View

    private lateinit var ivGuide: View
    private lateinit var ivGuideFinger: View

    private var productAdapter: LotteryProductAdapter? = null
    private var tipAnimator: ObjectAnimator? = null

    private var guideFadeAnimator: ObjectAnimator? = null
    private var fingerAnimator: ObjectAnimator? = null

    private var lotteryDialog: LotteryDialog? = null
    private var lotteryTipDialog: LotteryTipDialog? = null

    private val handler = Handler(Looper.getMainLooper())

    /**
     * Sets the tip text from LotteryManager, then sets the view's width to the measured text width
     * plus 50dp. For example, text 200px wide at density 3 gives 200 + 150 = 350px. It runs once
     * in initView and again on every repeat of the tip animation, so changed text gets a matching
     * width.
     */
    private fun updateLotteryTipWidth() {
        var maxWidthText = LotteryManager.getGotTipText()
        val bounds = Rect()
        tvLotteryTip.text = maxWidthText
        tvLotteryTip.paint.getTextBounds(maxWidthText, 0, maxWidthText.length, bounds)
        tvLotteryTip.layoutParams?.let {
            it.width = bounds.width() + ScreenUtils.dp(50f)
        }
    }

    private fun setupRecyclerView() {
        // Without a context this returns before productAdapter is set, and refreshRedDot then
        // skips the grid update.
        val context = context ?: return
        mRecyclerView.addItemDecoration(
            SpaceItemDecoration(
                context,
                StringResHelper.getDimension(R.dimen.lottery_list_item_margin_interval).toInt(),
                StringResHelper.getDimension(R.dimen.lottery_list_item_margin_start_end).toInt(),
                3
            )
        )
        mRecyclerView.isClickable = false
        mRecyclerView.clipToPadding = false
        // 添加以下代码可让滑动RecyclerView时显示滚动条
        mRecyclerView.scrollBarStyle = View.SCROLLBARS_OUTSIDE_INSET
        mRecyclerView.isVerticalScrollBarEnabled = true
        mRecyclerView.isNestedScrollingEnabled = false
        val adapter = LotteryProductAdapter().apply {
            // Rapid clicks are dropped before onUserAction. If the fragment has no activity,
            // nothing opens; otherwise the detail screen receives the tapped lottery's id.
            setOnItemClick { lottery ->
                if (ClickGuard.isRapidClick()) {
                    return@setOnItemClick
                }
                onUserAction()
                activity?.let { act ->
                    act.startActivity(
                        Intent(act, LotteryDetailActivity::class.java)
                            .putExtra(LotteryDetailActivity.EXTRA_LOTTERY_ID, lottery.id)
                    )
                }
            }
        }
        // The span count of 3 matches the column count passed to SpaceItemDecoration above.
        mRecyclerView.layoutManager = GridLayoutManager(context, 3)
        mRecyclerView.adapter = adapter
        // Kept so refreshRedDot can push fresh lottery data into the grid.
        productAdapter = adapter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with the unregister in onDestroyView, so each new view is registered. The check
        // avoids double registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // Also clears the shared handler, so no delayed guide cycle runs against the destroyed
        // view.
        stopGuideAnimations()

        carouselLotteryView.stopAutoScroll()
        // Listeners are removed before cancelling so that onAnimationRepeat cannot touch the old
        // view. Setting the field to null makes startTipAnimation build a new animator for the
        // next view.
        tipAnimator?.let {
            it.removeAllListeners()
            it.cancel()
        }
        tipAnimator = null
    }

    override fun getPageType(): Int {
        return PAGE_TYPE
    }

    override fun getLayoutId(): Int {
        return R.layout.frag_lottery
    }

    override fun loadData() {
        carouselLotteryView.setData(LotteryManager.getLotteries())
        carouselLotteryView.startAutoScroll()
        marqueeView.setContent(StringResHelper.getString(R.string.lottery_middle_user_notice))
        tvMiddleTitle.text = StringResHelper.getString(R.string.lottery_middle_title)
    }

    /**
     * The two badge layouts share a 13dp top margin. Only the end margin differs: 6dp for a
     * balance of 10 or more, 13dp below that.
     */
    private val redDotLargeTopMargin = DensityUtils.dp(13f).toInt()
    private val redDotLargeEndMargin = DensityUtils.dp(6f).toInt()
    private val redDotSmallTopMargin = DensityUtils.dp(13f).toInt()
    private val redDotSmallEndMargin = DensityUtils.dp(13f).toInt()

    /**
     * Every lateinit view field is assigned here, so this must run before loadData, onPageResume
     * or any click handler.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        carouselLotteryView = view.findViewById(R.id.banner_carousel_view)
        marqueeView = view.findViewById(R.id.tv_marquee)
        tvLotteryTip = view.findViewById(R.id.tv_lottery_tip)
        tvTip = view.findViewById(R.id.iv_tip)
        btnLotteryOpen = view.findViewById(R.id.layout_open)
        editAddress = view.findViewById(R.id.iv_edit_address)
        mRecyclerView = view.findViewById(R.id.rc_lottery_product)
        tvMiddleTitle = view.findViewById(R.id.tv_middle_title)
        tvRedDot = view.findViewById(R.id.tv_red_dot)
        llEditAddress = view.findViewById(R.id.layout_edit_address)
        ivEditAddress = view.findViewById(R.id.iv_edit_address_real)

        ivGuide = view.findViewById(R.id.iv_guide)
        ivGuideFinger = view.findViewById(R.id.iv_guide_finger)

        // These five views share onClick, which tells them apart by id.
        arrayOf(editAddress, tvTip, btnLotteryOpen, llEditAddress, ivEditAddress).forEach {
            it.setOnClickListener(this)
        }
        setupRecyclerView()
        this.updateLotteryTipWidth()
    }

    override fun onPageResume() {
        super.onPageResume()
        TicketBalance.setRedDotDirty(false)
        // Posted so the animation is built after layout, when tvLotteryTip.width is known.
        tvLotteryTip.post { restartTipAnimation() }

        // The pending flag is cleared before the hint shows, so the hint plays once per pending
        // request. Otherwise the plain icon is shown.
        if (TicketBalance.isAddressHintPending()) {
            TicketBalance.setAddressHintPending(false)
            showEditAddressHint()
        } else {
            llEditAddress.visibility = View.GONE
            ivEditAddress.visibility = View.VISIBLE
        }

        // The guide flag is not cleared here. The guide therefore replays on every resume until
        // the open button clears it.
        if (TicketBalance.isGuidePending()) {
            startGuideAnimation()
        } else {
            ivGuide.visibility = View.GONE
            ivGuideFinger.visibility = View.GONE
        }
    }

    private fun restartTipAnimation() {
        startTipAnimation()
    }


    private fun startTipAnimation() {
        // The travel distance carries the whole tip off screen. For example, screen 1080px + tip
        // 350px + 100dp at density 3 (300px) = 1730px, so the tip ends at -1730 in left-to-right
        // layouts and at +1730 in right-to-left ones.
        val slideDistance = ScreenUtils.screenWidth() + tvLotteryTip.width + ScreenUtils.dp(100f)
        var translationX = -slideDistance.toFloat()
        if (ScreenUtils.isRtl()) {
            translationX = slideDistance.toFloat()
        }
        // An existing animator is reused, which keeps the distance computed when it was first
        // built. A new one is built only after onDestroyView nulls the field.
        val animator = tipAnimator ?: ObjectAnimator.ofFloat(
            tvLotteryTip,
            "translationX",
            0f,
            translationX
        ).apply {
            // One pass takes 10 seconds and repeats forever. Each repeat re-measures the tip
            // width.
            duration = 10 * 1000L
            repeatCount = ObjectAnimator.INFINITE
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationRepeat(animation: Animator) {
                    super.onAnimationRepeat(animation)
                    updateLotteryTipWidth()
                }
            })
        }
        animator.start()
        tipAnimator = animator
    }


    override fun onVisible() {
        super.onVisible()
        refreshRedDot()
    }



    /**
     * Delivered on the main thread, so the badge and the grid can be updated directly. Every type
     * other than 8 is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEvent(event: EventMessage) {
        when (event.type) {
            8 -> {
                refreshRedDot()
            }

            else -> {
            }
        }
    }

    /**
     * Refreshes the grid data, then reloads the ticket balance and restyles the badge. A balance
     * of 12 picks the second background with a 6dp end margin, and 9 picks the first with 13dp.
     * The badge shows the balance only while LotteryManager reports a pending prize; otherwise it
     * shows "0".
     */
    private fun refreshRedDot() {
        productAdapter?.setData(LotteryManager.getLotteries())
        TicketBalance.refresh()
        val balance = TicketBalance.getTicketCount()
        val (bg, topMargin, endMargin) = if (balance >= 10) {
            Triple(
                StringResHelper.getDrawable(R.drawable.shape_lottery_red_dot_bg2),
                redDotLargeTopMargin,
                redDotLargeEndMargin
            )
        } else {
            Triple(
                StringResHelper.getDrawable(R.drawable.shape_lottery_red_dot_bg),
                redDotSmallTopMargin,
                redDotSmallEndMargin
            )
        }
        tvRedDot.background = bg
        tvRedDot.text = if (LotteryManager.hasPendingPrize()) balance.toString() else "0"
        // tvRedDot 父容器 通过约束布局关联, 需要手动调整边距
        val layoutParams = tvRedDot.layoutParams
        if (layoutParams is ConstraintLayout.LayoutParams) {
            layoutParams.topMargin = topMargin
            layoutParams.marginEnd = endMargin
        }
        // Reassigning the params requests a new layout, so the changed margins take effect.
        tvRedDot.layoutParams = layoutParams
    }

    /**
     * Null views and rapid clicks return before onUserAction, so they are neither recorded nor
     * logged.
     */
    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        if (ClickGuard.isRapidClick()) {
            return
        }
        onUserAction()
        when (v.id) {
            // The three address views log the same event and open the same receiving-info dialog
            // with argument 0.
            R.id.iv_edit_address, R.id.iv_edit_address_real, R.id.layout_edit_address -> {
                Analytics.logEvent("click_enter_adress")
                val act = activity ?: return
                RedeemManager.showReceivingInfoDialog(act, 0)
            }

            R.id.iv_tip -> {
                Analytics.logEvent("click_raffle_rules")
                // The same lotteryTipDialog field holds both the rules dialog (0) and the
                // no-ticket dialog (1), so a showing dialog of either kind blocks opening the
                // other.
                if (lotteryTipDialog?.isShowing == true) {
                    return
                }
                val context = context ?: return
                lotteryTipDialog = LotteryTipDialog(context, 0).also {
                    it.show()
                }
            }

            R.id.layout_open -> {
                // Without a pending prize the tap does nothing, and the analytics event is not
                // logged either.
                if (!LotteryManager.hasPendingPrize()) {
                    return
                }
                Analytics.logEvent("click_raffle_open")
                // 用户进入这个页面后第一时间点击开奖按钮下掉引导动画
                if (TicketBalance.isGuidePending()) {
                    TicketBalance.setGuidePending(false)
                    stopGuideAnimations()
                }
                val act = activity ?: return
                // With tickets, the lottery dialog opens only if RedeemManager reports a drawable
                // prize and no lottery dialog is already showing. With zero tickets, the tip
                // dialog of kind 1 is shown instead.
                if (TicketBalance.getTicketCount() > 0) {
                    if (RedeemManager.hasCanLotteryPrize() && lotteryDialog?.isShowing != true) {
                        lotteryDialog = LotteryDialog(act).also { it.show() }
                    }
                } else {
                    if (lotteryTipDialog?.isShowing == true) {
                        return
                    }
                    lotteryTipDialog = LotteryTipDialog(act, 1).also {
                        it.show()
                    }
                }
            }

            else -> {
            }
        }
    }

    private fun showEditAddressHint() {
        // Runs after 3 seconds through the view's own queue, not the shared handler, so
        // stopGuideAnimations does not cancel it.
        llEditAddress.postDelayed({
            animateEditAddressHint()
        }, 3000)
    }

    // 地址填写引导动效
    private fun animateEditAddressHint() {
        // The hint's width is read when the delayed call runs, after layout. The hint slides by
        // its own width, then is replaced by the icon.
        ObjectAnimator.ofFloat(llEditAddress, "translationX", 0f, llEditAddress.width.toFloat())
            .apply {
                duration = 2 * 1000L
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        // 动画播放完成后显示图标
                        llEditAddress.visibility = View.GONE
                        ivEditAddress.visibility = View.VISIBLE
                    }
                })
            }.start()

    }

    /**
     * ivGuide grows from 0.4 to 1.0 scale while fading from opaque to clear over 500ms. When it
     * ends, a handler post waits 500ms and then restarts this animator and the finger pulse, so
     * the listener loops about once per second until stopGuideAnimations.
     */
    private fun startGuideAnimation() {
        val scaleX = PropertyValuesHolder.ofFloat("scaleX", 0.4f, 1.0f)
        val scaleY = PropertyValuesHolder.ofFloat("scaleY", 0.4f, 1.0f)
        val alpha = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f)

        val appearAnimator = ObjectAnimator.ofPropertyValuesHolder(ivGuide, scaleX, scaleY, alpha)
        appearAnimator.duration = 500
        appearAnimator.interpolator = LinearInterpolator()
        appearAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                handler.postDelayed({
                    guideFadeAnimator?.start()
                    fingerAnimator?.start()
                }, 500)
            }
        })
        guideFadeAnimator = appearAnimator
        appearAnimator.start()

        // The finger pulses between 0.95 and 1.05 scale in 500ms. It starts with the first guide
        // pass, and each later pass restarts it.
        val fingerScaleX = PropertyValuesHolder.ofFloat("scaleX", 0.95f, 1.05f)
        val fingerScaleY = PropertyValuesHolder.ofFloat("scaleY", 0.95f, 1.05f)

        val fingerAnimation = ObjectAnimator.ofPropertyValuesHolder(ivGuideFinger, fingerScaleX, fingerScaleY)
        fingerAnimation.duration = 500
        fingerAnimation.start()
        fingerAnimator = fingerAnimation
    }

    private fun stopGuideAnimations() {
        // Clearing every pending post on the shared handler stops a scheduled guide cycle; only
        // this guide loop posts to it.
        handler.removeCallbacksAndMessages(null)

        // Listeners are removed before cancel because cancel fires onAnimationEnd, which would
        // otherwise schedule another cycle.
        guideFadeAnimator?.removeAllListeners()
        guideFadeAnimator?.cancel()
        guideFadeAnimator = null

        fingerAnimator?.removeAllListeners()
        fingerAnimator?.cancel()
        fingerAnimator = null

        ivGuide.isVisible = false
        ivGuideFinger.isVisible = false
    }

    companion object {
        /**
         * Returned by getPageType to identify this page.
         */
        const val PAGE_TYPE = 1

        @JvmStatic
        fun newInstance(): LotteryFragment = LotteryFragment()
    }
}
