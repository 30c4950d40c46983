/*
 * A rules dialog built on BaseDialog with the withdraw-rules layout. Touching outside does not
 * cancel it, and its cancel icon dismisses it.
 */
package com.zenvevio.free.lucky.step.base.cashout

import android.content.Context
import android.view.View
import com.ss.baselib.base.widget.dialog.BaseDialog
import com.zenvevio.free.lucky.step.R

/**
 * Deprecated with an empty message, so use sites get a warning that names no replacement.
 */
@Deprecated("")
class WithdrawRulesDialog(context: Context) : BaseDialog(context) {
    override fun initViews() {
        setCanceledOnTouchOutside(false)
        findViewById<View>(R.id.iv_cancel).setOnClickListener { dismiss() }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_withdraw_rules
    }
}
