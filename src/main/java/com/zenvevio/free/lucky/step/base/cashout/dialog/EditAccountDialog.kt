/*
 * Collects and saves the pay account for one PayType, plus a payee name for supported pay types.
 * The save button checks that the required fields are filled and asks CashOutCache to validate the
 * account. On success it saves, fires listener and closes. A failed check keeps the dialog open
 * with a toast.
 */
package com.zenvevio.free.lucky.step.base.cashout.dialog

import android.content.Context
import android.text.InputFilter
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.ss.baselib.base.stat.Analytics
import app.databinding.DialogEditAccountBinding
import app.cashout.cache.CashOutCache
import app.util.ScreenUtil
import app.step.lib.core.main.feature.util.requestFocusAndShowKeyboard
import com.ss.baselib.base.util.ToastUtils
import com.zenvevio.free.lucky.step.R
import com.zenvevio.free.lucky.step.base.cashout.CashOutStatEvent
import com.zenvevio.free.lucky.step.base.cashout.PayType
import com.zenvevio.free.lucky.step.base.dialog.BaseBindingDialog

class EditAccountDialog @JvmOverloads constructor(
    context: Context,
    val payType: PayType
) : BaseBindingDialog<DialogEditAccountBinding>(context) {
    override fun getLayoutId(): Int {
        return R.layout.dialog_edit_account
    }

    /**
     * The caller sets this after construction; it is called only after a successful save, just
     * before the dialog dismisses.
     */
    var listener: OnSavedListener? = null

    init {
        if (CashOutCache.INSTANCE.isSupportedPayType(payType)) {
            // Supported pay types show the name field and its example, so the content and the
            // close icon are moved to fit them.
            mBinding.layoutContent.layoutParams.height = ScreenUtil.dp2px(context, 480)
            (mBinding.ivClose.layoutParams as ConstraintLayout.LayoutParams).bottomMargin =
                ScreenUtil.dp2px(context, 450)
            mBinding.tvNameLabel.visibility = View.VISIBLE
            mBinding.etName.visibility = View.VISIBLE
            mBinding.tvNameExample.visibility = View.VISIBLE
            mBinding.tvNameExample.text =
                CashOutCache.INSTANCE.getNameExample(mContext, payType)
            // Name input must pass the pay type's filter and is capped at 45 characters.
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
        // The keyboard type for the account comes from getPayTypeCode, and focus and the keyboard
        // are requested at once so typing can start straight away.
        mBinding.etAccount.inputType =
            CashOutCache.INSTANCE.getPayTypeCode(payType)
        mBinding.etAccount.requestFocusAndShowKeyboard()
        mBinding.tvAccountExample.text =
            CashOutCache.INSTANCE.getAccountExample(mContext, payType)
        mBinding.btnSave.setOnClickListener {
            releaseAd()
            val account = mBinding.etAccount.text.toString()
            val name = mBinding.etName.text.toString()
            // The name is required only when the name field is shown, that is, for supported pay
            // types; other types skip the name check and save whatever etName holds.
            if (account.isNotBlank()
                && (!CashOutCache.INSTANCE
                    .isSupportedPayType(payType) || name.isNotBlank())
            ) {
                val validate = CashOutCache.INSTANCE
                    .validateAccount(payType, account)
                if (validate) {
                    CashOutCache.INSTANCE.saveAccount(payType, account, name)
                    ToastUtils.showBottomShortToast(R.string.withdraw_account_saved)
                    Analytics.onEvent("click_account_save")
                    listener?.onSaved()
                    dismiss()
                } else {
                    // A format failure is logged with the raw account and name before the toast,
                    // and the dialog stays open for a correction.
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

    /**
     * Declared as a fun interface, so callers can assign listener with a lambda.
     */
    fun interface OnSavedListener {
        fun onSaved()
    }
}
