/*
 * Shows the raffle rules: a progress bar and text giving the current ticket balance out of 2, plus
 * two HTML-formatted tip lines. Back and outside touches cannot cancel the dialog, so the confirm
 * button, which releases the ad and dismisses, is its way out. The entrance value only picks the
 * label logged when the dialog is created.
 */
package com.zenvevio.free.lucky.step.base.module.redeem.lottery

import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.View

import app.util.ClickGuard
import app.util.TicketBalance
import app.databinding.DialogLotteryTipBinding
import com.ss.baselib.base.stat.Analytics

import com.zenvevio.free.lucky.step.R
import com.zenvevio.free.lucky.step.base.dialog.BaseBindingDialog

class LotteryTipDialog(context: Context, private val entrance: Int) : BaseBindingDialog<DialogLotteryTipBinding>(context) {

    companion object {
        const val ENTRANCE_BUTTON = 0 //抽奖button入口
        const val ENTRANCE_OPEN = 1 //直接打开入口
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_lottery_tip
    }

    override fun needsFullScreen(): Boolean {
        return true
    }

    override fun initViews() {
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        binding.progressBar.progress = TicketBalance.getBalance()
        // The balance is read again for the text, and the denominator is fixed at 2.
        binding.progressText.text = TicketBalance.getBalance().toString() + "/2"
        binding.confirmButton.setOnClickListener {
            onConfirmClicked(it)
        }
        // The strings are parsed as HTML so markup in the resources renders as styled text.
        binding.watchTip.text = Html.fromHtml(context.resources.getString(R.string.lottery_dialog_tip_watch))
        binding.getRaffleTip.text = Html.fromHtml(context.resources.getString(R.string.lottery_dialog_tip_get_raffle))
    }

    override fun dismiss() {
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any entrance other than ENTRANCE_BUTTON, including ENTRANCE_OPEN, is logged as "open".
        Analytics.logEvent("show_raffle_rules", if (entrance == ENTRANCE_BUTTON) "button" else "open")
    }

    override fun show() {
        super.show()
    }

    private fun onConfirmClicked(v: View) {
        // Fast repeat taps are ignored; releaseAd runs before dismiss.
        if (ClickGuard.isFastClick()) {
            return
        }
        releaseAd()
        dismiss()
    }
}
