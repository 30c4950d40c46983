/*
 * A full-screen dialog that offers more scratch cards in return for watching a rewarded ad, or
 * closes both itself and the activity that hosts it. initViews sizes the root layout to the
 * screen, dims the background, wires the buttons and sets the cancel listener. Refresh shows a
 * reward ad, and only a callback that reports a real ad with a positive reward count posts
 * EventMessage(5) on EventBus and dismisses. Closing through a button or after a reward calls
 * dismiss, not cancel, so cancelCallback does not run on those paths.
 */
package com.zenvevio.free.lucky.step.base.scratchCard.dailog

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.ss.baselib.base.stat.util.DisplayUtils
import com.ss.baselib.base.unity.UnityTool
import com.ss.baselib.base.util.LogUtil
import com.zenvevio.free.lucky.step.R
import com.zenvevio.free.lucky.step.base.dialog.BaseBindingDialog
import app.analytics.events.EventMessage
import app.minigame2.AppState
import app.daily.DailyStore
import app.databinding.FragCardCdBinding
import com.ss.baselib.base.stat.Analytics
import org.greenrobot.eventbus.EventBus

class CdDialog(context: Context) :
    BaseBindingDialog<FragCardCdBinding>(context) {

    /**
     * Runs only through setOnCancelListener, so it fires when the dialog is cancelled and not when
     * a button or a reward dismisses it.
     */
    var cancelCallback: (() -> Unit)? = null

    override fun getLayoutId(): Int {
        return R.layout.frag_card_cd
    }

    override fun initViews() {
        noAdOnShow = true

        // A tap outside the dialog does not cancel it, so that tap never triggers cancelCallback.
        setCanceledOnTouchOutside(false)
        val constraintLayout = findViewById<ConstraintLayout>(R.id.layout_frag)
        constraintLayout?.let {
            var screenWidth = DisplayUtils.getScreenWidth(mContext)
            // The cast assumes the root's parent is a FrameLayout. The params are set to the full
            // screen width and height so the layout covers the whole display.
            val layoutParams = it.layoutParams as FrameLayout.LayoutParams
            layoutParams.width = screenWidth
            layoutParams.height = DisplayUtils.getScreenHeight(mContext)
        }
        window?.setDimAmount(0.8f)

        setupViews()

        setOnCancelListener(::onCancelled)
    }

    private fun setupViews() {
        // The empty handler consumes taps on the content area.
        binding.layoutContent.setOnClickListener(::onIgnoredClick)
        binding.btnRefresh.setOnClickListener {
            if (!AppState.isFastClick()) {
                // releaseAd runs before the reward ad is shown and also before closing, on both
                // buttons.
                releaseAd()
                showRewardAd()
                Analytics.logEvent("click_cardrefresh")
            }
        }
        binding.btnClose.setOnClickListener {
            if (!AppState.isFastClick()) {
                releaseAd()
                closeActivity()
            }
        }

        // A failure while styling tvCount is only logged, and the buttons wired above keep
        // working.
        try {
            // Shows the refill amount with a multiplication sign. For example, a SCRATCH_REFILL of
            // 5 would display "× 5".
            binding.tvCount?.text = "× ${DailyStore.SCRATCH_REFILL}"
            binding.tvCount?.setColor(Color.WHITE)
            binding.tvCount?.setStrokeWidthDp(3) // 设置为较粗的描边


        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("TAG", "refreshView: ------- " + " error ")
        }
    }


    override fun show() {
        super.show()
        Analytics.logEvent("show_cardrefresh")
    }


    private fun onIgnoredClick(view: View) {}

    private fun onCancelled(dialog: DialogInterface?) {
        cancelCallback?.invoke()
    }

    private fun closeActivity() {
        // Dismisses first. The host is finished only when the context is an Activity; otherwise
        // only the dialog closes.
        dismiss()

        // also close activity
        val mContext = mContext
        if (mContext is Activity) {
            mContext.finish()
        }
    }


    private fun showRewardAd() {
        UnityTool.showRewardAD(false, "scratchcard_refresh") { fromAd, rewardCount ->
            LogUtil.i("TAG", "startAd: ----- ad end " + " --- fromAd = $fromAd" + "  --- rewardCount = " + rewardCount + " ")
            // A skipped or failed ad (fromAd false or rewardCount 0) grants nothing and leaves the
            // dialog open.
            if (rewardCount > 0 && fromAd) {
                onAdRewarded()
            }
        }
    }

    private fun onAdRewarded() {
        // Subscribers get EventMessage(5) before the dialog dismisses itself. cancelCallback is
        // not invoked here.
        EventBus.getDefault().post(EventMessage(5))

        dismiss()
    }

}
