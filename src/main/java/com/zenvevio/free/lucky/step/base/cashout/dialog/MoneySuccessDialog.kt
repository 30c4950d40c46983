/*
 * Shows the cash-out queue confirmation. When the dialog is built, tvQueueNum takes the queue
 * number from CashOutCache. Tapping OK calls releaseAd, logs the withdrawal tier and dismisses the
 * dialog. Touches outside the dialog do not close it.
 */
package com.zenvevio.free.lucky.step.base.cashout.dialog

import android.content.Context
import com.ss.baselib.base.stat.Analytics
import app.cashout.cache.CashOutCache
import app.databinding.DialogMoneySuccessBinding
import app.minigame2.AppState
import com.zenvevio.free.lucky.step.R
import com.zenvevio.free.lucky.step.base.dialog.BaseBindingDialog

/**
 * 提现排队成功的弹窗提示
 */
class MoneySuccessDialog(context: Context) : BaseBindingDialog<DialogMoneySuccessBinding>(context) {

    init {
        binding.tvQueueNum.text = CashOutCache.getInstanceLazy().queueNum.toString()
        binding.btnOk.setOnClickListener {
            onOkClick()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_money_success
    }

    override fun initViews() {
        setCanceledOnTouchOutside(false)
    }

    private fun onOkClick() {
        // A tap that AppState.isFastClick() flags is ignored, so nothing is released or logged and
        // the dialog stays open.
        if (AppState.isFastClick())return
        releaseAd()
        // 按档位映射为埋点参数，其他值为 0
        var queue = 0
        // Worked example: a withdrawAmount of 1400000 logs "2".
        when(CashOutCache.getInstanceLazy().withdrawAmount){
            700000 -> queue = 1
            1400000 -> queue = 2
            2800000 -> queue = 3
        }
        Analytics.logEvent("click_cashout_queue_ok",queue.toString())
        dismiss()
    }
}
