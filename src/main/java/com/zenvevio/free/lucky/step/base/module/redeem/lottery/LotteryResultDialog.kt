/*
 * Shows the result of a lottery draw: the prize image, the fragments just won and a progress bar
 * of fragments collected toward the full count. onCreate fills the views from the constructor
 * counts and RedeemManager, and decides whether a full-screen video should follow. The claim
 * button then runs a one-shot sequence: the fragment fly animation, the animated progress, and
 * finishClaim after a fixed delay. Ads are paused while the dialog shows and resumed in dismiss,
 * which also drops the pending callback, the animator and the animation helpers. Back and outside
 * touches cannot cancel the dialog, so in this code claiming is what closes it.
 */
package com.zenvevio.free.lucky.step.base.module.redeem.lottery

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat

import app.analytics.events.EventMessage
import app.ads.AdManager
import app.redeem.RedeemManager
import app.util.ClickGuard
import app.image.ImageLoader
import app.lottery.fragment.FragmentFlyUtil
import app.spine.light.LightAnimManager
import com.ss.baselib.base.stat.Analytics

import com.ss.baselib.base.unity.UnityTool
import com.ss.baselib.base.widget.dialog.BaseDialog
import com.zenvevio.free.lucky.step.R
import com.zenvevio.free.lucky.step.base.entity.LotteryBean
import com.zenvevio.free.lucky.step.base.module.redeem.CollectSuccessDialog

import org.greenrobot.eventbus.EventBus

class LotteryResultDialog(context: Context, private val lotteryBean: LotteryBean, private val beforeClaimFragmentCount: Int, private val rewardFragmentCount: Int): BaseDialog(context) {

    /**
     * Half-second unit shared by the progress animator and the claim delay, which waits twice this
     * value (1000 ms).
     */
    companion object {
        private const val ANIMATION_DURATION = 500L
    }

    init {
        noAdOnShow = true
    }

    private lateinit var ivPrizeImg: ImageView //奖品图
    private lateinit var tvFragmentNum: TextView //碎片数量
    private lateinit var tvClaim: TextView //领取按钮
    private lateinit var tvFragmentTip: TextView //奖品碎片数量说明文本
    private lateinit var progressBarFragment: ProgressBar
    private lateinit var flLightAnimArea: FrameLayout
    private lateinit var tvProgress: TextView
    private lateinit var ivBigFragment: ImageView
    private lateinit var ivProgressFragment: ImageView
    private lateinit var flFragmentAnimArea: FrameLayout
    private var prizeLotteryData: PrizeLotteryData? = null
    private var isFullVideoNeeded = false
    private var progressAnimator: ValueAnimator? = null
    /**
     * Runs the delayed finishClaim on the main thread; dismiss clears all its callbacks so a
     * pending finish cannot run on a closed dialog.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Turned false on the first accepted claim tap and never set back, so the claim sequence runs
     * at most once per dialog instance.
     */
    private var canClaim = true
    /**
     * Both helpers are created on first use, and dismiss touches both, so dismiss creates them
     * even when no animation was started.
     */
    private val fragmentFlyUtil by lazy {
        FragmentFlyUtil()
    }
    private val lightAnimManager by lazy {
        LightAnimManager()
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_lottery_result
    }

    override fun needsFullScreen(): Boolean {
        return true
    }

    override fun initViews() {
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        ivPrizeImg = findViewById(R.id.iv_prize_img)
        tvFragmentNum = findViewById(R.id.tv_fragment_num)
        tvClaim = findViewById(R.id.tv_claim)
        tvFragmentTip = findViewById(R.id.tv_fragment_tip)
        progressBarFragment = findViewById(R.id.progress_bar_fragment)
        flLightAnimArea = findViewById(R.id.fl_light_anim_area)
        tvProgress = findViewById(R.id.tv_progress)
        ivBigFragment = findViewById(R.id.iv_fragment_icon)
        ivProgressFragment = findViewById(R.id.iv_progress_fragment)
        flFragmentAnimArea = findViewById(R.id.fl_fragment_anim_area)
        tvClaim.setOnClickListener(this::onClaimClicked)
    }

    /**
     * Undoes what show and the claim set up: resumes ads paused in show, drops the pending
     * finishClaim, stops the progress animator and frees the fly and light helpers, then calls the
     * base dismissal.
     */
    override fun dismiss() {
        AdManager.getInstance().resumeAds()
        handler.removeCallbacksAndMessages(null)
        progressAnimator?.cancel()
        fragmentFlyUtil.reset()
        lightAnimManager.release()
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val tip = mContext.getString(R.string.lottery_fragment_tip, lotteryBean.getName())
        val spannableString = SpannableString(tip)
        // Colors the first occurrence of the prize name inside the formatted tip; the span runs
        // from that index for the length of the name.
        var begin = tip.indexOf(lotteryBean.getName())
        spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.lottery_result_bottom_tip_color)), begin, begin + lotteryBean.getName().length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvFragmentTip.text = spannableString
        prizeLotteryData = RedeemManager.getPrizeLotteryData(lotteryBean.id)
        val totalLotteryCount = RedeemManager.getTotalLotteryCount()
        // A full-screen video follows every fourth draw: totals of 4 or 8 give true and 6 gives
        // false; 0 is excluded on its own because 0 % 4 is also 0.
        isFullVideoNeeded = totalLotteryCount > 0 && (totalLotteryCount % 4 == 0)
        tvFragmentNum.text = "+%d".format(rewardFragmentCount)
        // Shows the count before this reward; the bar and the text move to the new total only
        // after claim is tapped.
        tvProgress.text = "%d/%d".format(beforeClaimFragmentCount, LotteryBean.FRAGMENT_FULL)
        progressBarFragment.progress = beforeClaimFragmentCount
        ImageLoader.load(mContext, ivPrizeImg, lotteryBean.getBannerId())
        ImageLoader.load(mContext, ivBigFragment, lotteryBean.getFragmentResId())
        ImageLoader.load(mContext, ivProgressFragment, lotteryBean.getFragmentResId())
        // Deferred to the view's message queue so the light animation attaches once the area is
        // attached rather than during onCreate.
        flLightAnimArea.post {
            attachLightAnimation()
        }
        Analytics.logEvent("show_claim_fragments")
    }

    override fun show() {
        super.show()
        // Paused after super.show so ads stay paused while the dialog is up; dismiss resumes them.
        AdManager.getInstance().pauseAds()
    }

    /**
     * 点击领取按钮
     */
    private fun onClaimClicked(v: View) {
        // ClickGuard drops fast repeat taps, and canClaim stops any later tap once a claim has
        // started.
        if (ClickGuard.isFastClick()) {
            return
        }
        if (!canClaim) {
            return
        }
        canClaim = false
        releaseAd()
        Analytics.logEvent("click_claim_fragments")
        // The area is made visible first and the fly is posted, so both fragment icons are laid
        // out before FragmentFlyUtil reads their positions.
        flFragmentAnimArea.visibility = View.VISIBLE
        flFragmentAnimArea.post {
            startFragmentFly()
        }
        var fromProgress = beforeClaimFragmentCount
        // Example: 40 fragments before and a reward of 10 animate the bar from 40 to 50.
        var toProgress = beforeClaimFragmentCount + rewardFragmentCount
        animateProgress(from = fromProgress, to = toProgress)
        // finishClaim waits 1000 ms, after the progress animation has ended at about 660 ms (a 160
        // ms start delay plus a 500 ms run).
        handler.postDelayed({
            finishClaim(toProgress)
        }, ANIMATION_DURATION * 2)
    }

    /**
     * 开始碎片飞行动画
     */
    private fun startFragmentFly() {
        fragmentFlyUtil.setPositions(ivBigFragment, ivProgressFragment)
        // Casts the context to Activity, so the dialog must be built with an Activity context or
        // this throws ClassCastException; attachLightAnimation has the same rule.
        fragmentFlyUtil.show(flFragmentAnimArea, mContext as Activity, lotteryBean.id)
    }

    /**
     * 展示光效动画
     */
    private fun attachLightAnimation() {
        lightAnimManager.attach(flLightAnimArea, true, mContext as Activity)
    }

    /**
     * 领取完成后的处理
     */
    private fun finishClaim(progress: Int) {
        // Reaching or passing the full count also opens CollectSuccessDialog; below it, only the
        // event and the close happen.
        if (progress >= LotteryBean.FRAGMENT_FULL) { //收集100个碎片，显示领取成功弹窗
            CollectSuccessDialog(mContext, lotteryBean).show()
        }
        // Posted whether or not the full count was reached, before the dialog closes.
        EventBus.getDefault().post(EventMessage(8))
        dismiss()
        // The video is requested after dismiss, so ads have already been resumed when it opens;
        // its close callback does nothing.
        if (isFullVideoNeeded) { //展示插屏广告
            UnityTool.showFullVideoAD(false, "lottery_result") {
                onFullVideoClosed(it)
            }
        }
    }

    private fun onFullVideoClosed(closed: Boolean) {
        //广告关闭后无需处理
    }

    /**
     * 展示进度动画
     */
    private fun animateProgress(from: Int, to: Int) {
        // Any running animator is cancelled first so two animators never write to the bar at once.
        progressAnimator?.cancel()
        progressAnimator = ValueAnimator.ofInt(from, to).apply {
            duration = ANIMATION_DURATION
            addUpdateListener {
                updateProgressText(it)
            }
            // Start is held back 160 ms (32 × 5), so the bar begins moving shortly after the
            // fragment fly starts.
            startDelay = 32L * 5
            start()
        }
    }

    /**
     * 更新进度文本
     */
    private fun updateProgressText(animation: ValueAnimator) {
        // The animator is built with ofInt, so animatedValue is an Int and the cast holds.
        val progress = animation.animatedValue as Int
        progressBarFragment.progress = progress
        tvProgress.text = "%d/%d".format(progress, LotteryBean.FRAGMENT_FULL)
    }

}
