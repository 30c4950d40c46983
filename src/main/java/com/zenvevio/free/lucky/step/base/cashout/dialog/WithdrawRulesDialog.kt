/*
 * Shows the withdrawal rules layout in a dialog that touches outside it cannot close. Tapping
 * iv_cancel calls releaseAd and then dismiss, and this tap has no fast-click check.
 */
package com.zenvevio.free.lucky.step.base.cashout.dialog

import android.content.Context
import android.view.View
import com.ss.baselib.base.widget.dialog.BaseDialog
import com.zenvevio.free.lucky.step.R

/**
 * description：提现规则弹窗
 */
class WithdrawRulesDialog(context: Context) : BaseDialog(context) {
    override fun getLayoutId(): Int {
        return R.layout.dialog_withdraw_rules
    }

    override fun initViews() {
        setCanceledOnTouchOutside(false)
        findViewById<View>(R.id.iv_cancel).setOnClickListener { onCloseClick() }
    }
    private fun onCloseClick(){
        releaseAd()
        dismiss()
    }
}
