/*
 * Shows the withdrawal success layout in a dialog that touches outside it cannot close. Its btn_ok
 * calls releaseAd and then dismiss, with no analytics event or fast-click check.
 */
package com.zenvevio.free.lucky.step.base.cashout.dialog

import android.content.Context
import android.view.View
import com.ss.baselib.base.widget.dialog.BaseDialog
import com.zenvevio.free.lucky.step.R

/**
 * description：提现成功弹窗
 */
class WithdrawSuccessDialog(context: Context) :BaseDialog(context) {
    override fun getLayoutId(): Int {
        return R.layout.dialog_withdraw_success
    }

    override fun initViews() {
        setCanceledOnTouchOutside(false)
        findViewById<View>(R.id.btn_ok).setOnClickListener { onOkClick() }
    }

    private fun onOkClick() {
        releaseAd()
        dismiss()
    }
}
