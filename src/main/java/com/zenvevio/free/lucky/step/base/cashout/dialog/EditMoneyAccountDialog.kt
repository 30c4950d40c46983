/*
 * Edits the money account, the counterpart of EditAccountDialog. It has the same layout changes,
 * checks and validation, but it reads etMoneyAccount, stores through saveMoneyAccount and logs
 * click_account_save_2. A save that passes every check notifies listener and closes. An empty
 * field or a failed format check shows a toast and keeps the dialog open.
 */
package com.zenvevio.free.lucky.step.base.cashout.dialog

import android.content.Context
import android.text.InputFilter
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.ss.baselib.base.stat.Analytics
import app.databinding.DialogEditMoneyAccountBinding
import app.cashout.cache.CashOutCache
import app.util.ScreenUtil
import app.step.lib.core.main.feature.util.requestFocusAndShowKeyboard
import com.ss.baselib.base.util.ToastUtils
import com.zenvevio.free.lucky.step.R
import com.zenvevio.free.lucky.step.base.cashout.CashOutStatEvent
import com.zenvevio.free.lucky.step.base.cashout.PayType
import com.zenvevio.free.lucky.step.base.dialog.BaseBindingDialog

class EditMoneyAccountDialog @JvmOverloads constructor(
    context: Context,
    val payType: PayType
) : BaseBindingDialog<DialogEditMoneyAccountBinding>(context) {
    override fun getLayoutId(): Int {
        return R.layout.dialog_edit_money_account
    }

    /**
     * This is optional; it is assigned after construction and called only once the money account
     * has been saved.
     */
    var listener: OnSavedListener? = null

    init {
        if (CashOutCache.INSTANCE.isSupportedPayType(payType)) {
            // Supported pay types reveal the payee name row with its example, so the content is
            // made taller and the close icon is raised to match.
            mBinding.layoutContent.layoutParams.height = ScreenUtil.dp2px(context, 480)
            (mBinding.ivClose.layoutParams as ConstraintLayout.LayoutParams).bottomMargin =
                ScreenUtil.dp2px(context, 450)
            mBinding.tvNameLabel.visibility = View.VISIBLE
            mBinding.etName.visibility = View.VISIBLE
            mBinding.tvNameExample.visibility = View.VISIBLE
            mBinding.tvNameExample.text =
                CashOutCache.INSTANCE.getNameExample(mContext, payType)
            // The name accepts only what the pay type's filter allows, up to 45 characters.
            mBinding.etName.filters = arrayOf<InputFilter>(
                CashOutCache.INSTANCE.getInputFilter(payType),
                InputFilter.LengthFilter(45)
            )
        }
        mBinding.ivClose.setOnClickListener {
            releaseAd()
            dismiss()
        }
        val iconRes = CashOutCache.INSTANCE.getPayMethodIcon(payType.toString())
        if (iconRes != -1) {
            mBinding.ivPayIcon.setImageResource(iconRes)
        }
        // The account's keyboard type comes from getPayTypeCode, and focus and the keyboard are
        // requested immediately.
        mBinding.etMoneyAccount.inputType =
            CashOutCache.INSTANCE.getPayTypeCode(payType)
        mBinding.etMoneyAccount.requestFocusAndShowKeyboard()
        mBinding.tvAccountExample.text =
            CashOutCache.INSTANCE.getAccountExample(mContext, payType)
        mBinding.btnSave.setOnClickListener {
            releaseAd()
            val account = mBinding.etMoneyAccount.text.toString()
            val name = mBinding.etName.text.toString()
            // A blank account always fails. A blank name fails only for supported pay types, where
            // the name field is visible; for example, an unsupported type with the account filled
            // and the name empty goes on to validation.
            if (account.isNotBlank()
                && (!CashOutCache.INSTANCE
                    .isSupportedPayType(payType) || name.isNotBlank())
            ) {
                // Validation uses the same validateAccount as the plain account, so both accounts
                // follow one format rule per pay type.
                val validate = CashOutCache.INSTANCE
                    .validateAccount(payType, account)
                if (validate) {
                    CashOutCache.INSTANCE.saveMoneyAccount(payType, account, name)
                    ToastUtils.showBottomShortToast(R.string.withdraw_account_saved)
                    Analytics.onEvent("click_account_save_2")
                    listener?.onSaved()
                    dismiss()
                } else {
                    // Logs the rejected account and name, then shows a format-error toast without
                    // dismissing.
                    Analytics.onEventWithParams(
                        CashOutStatEvent.account_format_error.toString(),
                        "",
                        payType.toString(), "", account, name
                    )
                    ToastUtils.showBottomShortToast(R.string.withdraw_account_format_error)
                }
            } else {
                ToastUtils.showBottomShortToast(R.string.withdraw_empty_account_tips)
            }
        }
    }

    override fun initViews() {
        setCanceledOnTouchOutside(false)
    }

    fun interface OnSavedListener {
        fun onSaved()
    }
}
