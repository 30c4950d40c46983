/*
 * Shows the money rules layout as a plain BaseDialog with a single button that closes it.
 */
package com.zenvevio.free.lucky.step.base.cashout.dialog

import android.content.Context
import android.view.View
import com.ss.baselib.base.widget.dialog.BaseDialog
import com.zenvevio.free.lucky.step.R

class MoneyRulesDialog(context: Context) :
    BaseDialog(context) {

    override fun initViews() {
        setCanceledOnTouchOutside(false)
        // Touching outside is disabled, so btn_edit is the exit; it releases the ad before
        // dismissing.
        findViewById<View>(R.id.btn_edit).setOnClickListener {
            releaseAd()
            dismiss()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_money_rules
    }
}
