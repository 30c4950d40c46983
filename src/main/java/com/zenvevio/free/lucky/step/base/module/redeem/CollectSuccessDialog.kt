/*
 * Shows the prize the user has just collected and leads them on to redeem it. On create it loads
 * the prize image, logs a show event and starts a looping rotation on the light view. While
 * RedeemManager still reports the redeem button as never clicked, it also reveals a pulsing guide
 * over the button. Tapping redeem clears that flag, opens the receiving-info dialog and closes
 * this one. The animators and the main-thread handler are shared state that dismiss must tear
 * down.
 */
package com.zenvevio.free.lucky.step.base.module.redeem

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import app.image.ImageLoader
import com.ss.baselib.base.stat.Analytics
import app.util.ClickGuard
import app.redeem.RedeemManager
import com.ss.baselib.base.widget.dialog.BaseDialog
import com.zenvevio.free.lucky.step.R
import com.zenvevio.free.lucky.step.base.entity.LotteryBean

class CollectSuccessDialog(context: Context, private val lotteryBean: LotteryBean) : BaseDialog(context), View.OnClickListener {

    private lateinit var closeView: ImageView
    private lateinit var prizeImage: ImageView
    private lateinit var redeemButton: TextView
    private lateinit var lightView: ImageView
    private lateinit var guideView: View
    private lateinit var guideFingerView: View

    private var lightAnimation: Animation? = null
    private var guideAnimator: ObjectAnimator? = null
    private var fingerAnimator: ObjectAnimator? = null
    /**
     * Main-looper handler that carries the delayed guide restarts; dismiss clears every message on
     * it.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Runs one 500 ms guide cycle: the guide view grows from 0.4 to full size while fading from
     * opaque to clear, and the finger pulses from 0.95 to 1.05 scale alongside it. Only the guide
     * animator has an end listener, so it drives the loop for both: each end waits 500 ms and
     * restarts both, which gives a one-second period.
     */
    private fun startGuideAnimation() {
        val scaleXPVH = PropertyValuesHolder.ofFloat("scaleX", .4f, 1f)
        val scaleYPVH = PropertyValuesHolder.ofFloat("scaleY", .4f, 1f)
        val alphaPVH = PropertyValuesHolder.ofFloat("alpha", 1f, 0f)
        guideAnimator = ObjectAnimator.ofPropertyValuesHolder(guideView, scaleXPVH, scaleYPVH, alphaPVH)
        guideAnimator!!.duration = 500L
        guideAnimator!!.interpolator = LinearInterpolator()
        guideAnimator!!.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // Replay both guide animations after a short pause
                handler.postDelayed(Runnable {
                    guideAnimator?.start()
                    fingerAnimator?.start()
                }, 500)
            }
        })
        guideAnimator!!.start()

        // The finger animator is created after the guide animator has started, but the field is
        // set long before the first restart fires at 1000 ms, so the listener finds it.
        val fingerScaleXPVH = PropertyValuesHolder.ofFloat("scaleX", .95f, 1.05f)
        val fingerScaleYPVH = PropertyValuesHolder.ofFloat("scaleY", .95f, 1.05f)
        fingerAnimator = ObjectAnimator.ofPropertyValuesHolder(guideFingerView, fingerScaleXPVH, fingerScaleYPVH)
        fingerAnimator!!.duration = 500L
        fingerAnimator!!.start()
    }

    override fun initViews() {
        closeView = findViewById(R.id.iv_close)
        prizeImage = findViewById(R.id.iv_prize_img)
        redeemButton = findViewById(R.id.tv_redeem_now)
        lightView = findViewById(R.id.iv_light)
        guideView = findViewById(R.id.iv_guide)
        guideFingerView = findViewById(R.id.iv_guide_finger)
        closeView.setOnClickListener(this)
        redeemButton.setOnClickListener(this)
    }

    /**
     * Listeners are removed before cancel because cancelling fires onAnimationEnd, which would
     * otherwise post another restart. The handler is cleared next to drop any restart that is
     * already queued, and only then does the base dismiss run.
     */
    override fun dismiss() {
        lightView.clearAnimation()
        lightAnimation = null
        guideAnimator?.removeAllListeners()
        fingerAnimator?.removeAllListeners()
        guideAnimator?.cancel()
        fingerAnimator?.cancel()
        handler.removeCallbacksAndMessages(null)
        super.dismiss()
    }

    override fun onClick(v: View?) {
        if(v == null) return
        if(ClickGuard.isFastClick()) return
        releaseAd()
        when (v.id) {
            R.id.iv_close -> {
                dismiss()
            }
            R.id.tv_redeem_now -> {
                // Clearing this flag keeps onCreate from showing the guide in any later instance
                // of this dialog.
                if (RedeemManager.isFirstClickRedeemBtn()) {
                    RedeemManager.setFirstClickRedeemBtn(false)
                }
                Analytics.trackEvent("click_redeem_now")
                RedeemManager.showReceivingInfoDialog(mContext, 2, lotteryBean)
                dismiss()
            }
        }
    }
    
    override fun getLayoutId(): Int {
        return R.layout.dialog_collect_success
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The prize image and light views must already be bound by initViews here, or the lateinit
        // access throws.
        ImageLoader.load(mContext, prizeImage, lotteryBean.getBannerId())
        Analytics.trackEventWithParam("show_collection_success", lotteryBean.getName())
        lightAnimation = AnimationUtils.loadAnimation(context, R.anim.light_roate)
        lightView.startAnimation(lightAnimation)

        // The flag is read before any redeem click in this instance, so the guide appears only
        // while it is still set.
        if (RedeemManager.isFirstClickRedeemBtn()) {
            guideView.visibility = View.VISIBLE
            guideFingerView.visibility = View.VISIBLE
            startGuideAnimation()
        }
    }

}
