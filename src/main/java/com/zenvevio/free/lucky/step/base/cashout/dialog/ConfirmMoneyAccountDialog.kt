/*
 * Shows a confirmation for turning an amount of moneys into cash for one pay type, with its
 * details filled from CashOutCache. It leaves the actual action to the SignRewardListener. Unlike
 * ConfirmAccountDialog it sends no request itself: confirm, modify and close only release the ad
 * and dismiss, and confirm and modify also notify the callback.
 */
package com.zenvevio.free.lucky.step.base.cashout.dialog

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.DialogConfirmMoneyAccountBinding
import app.cashout.cache.CashOutCache
import app.cashout.cache.SignRewardListener
import app.cashout.cache.AmountFormatter
import app.util.ScreenUtil
import com.ss.baselib.base.util.ToastUtils
import com.zenvevio.free.lucky.step.R
import com.zenvevio.free.lucky.step.base.cashout.PayType
import com.zenvevio.free.lucky.step.base.dialog.BaseBindingDialog
import java.math.BigDecimal

class ConfirmMoneyAccountDialog(
    context: Context,
    val moneys: Int,
    val currency: String,
    val payType: PayType,
    val callback: SignRewardListener? = null
) : BaseBindingDialog<DialogConfirmMoneyAccountBinding>(context) {

    init {
        // Supported pay types add a payee name row from getPayMoneyName, so the content grows
        // taller and the close icon moves up with it.
        if (CashOutCache.INSTANCE.isSupportedPayType(payType)) {
            mBinding.layoutContent.layoutParams.height = ScreenUtil.dp2px(context, 355)
            (mBinding.ivClose.layoutParams as ConstraintLayout.LayoutParams).bottomMargin =
                ScreenUtil.dp2px(context, 322)
            mBinding.tvNameLabel.visibility = View.VISIBLE
            mBinding.tvName.visibility = View.VISIBLE
            mBinding.tvName.text = CashOutCache.INSTANCE.getPayMoneyName(payType)
        }
        // The shown amount is moneys times exchangeMoneyRatio, passed to AmountFormatter; for
        // example 500 at a ratio of 2 gives 1000 before formatting.
        mBinding.tvAmount.text = String.format("%s %s",
            currency,
            AmountFormatter.format(
                BigDecimal(moneys).multiply(BigDecimal(CashOutCache.INSTANCE.exchangeMoneyRatio))
            ))
        // The same rule as the other confirm dialog applies: the money account is preferred, and
        // the pay account is the fallback when it is empty.
        if (CashOutCache.INSTANCE.getMoneyAccount(payType).isEmpty()) {
            mBinding.tvAccount.text = CashOutCache.INSTANCE.getPayAccount(payType)
        } else {
            mBinding.tvAccount.text = CashOutCache.INSTANCE.getMoneyAccount(payType)
        }
        val iconRes = CashOutCache.INSTANCE.getPayMethodIcon(payType.toString())
        if (iconRes != -1) {
            mBinding.ivPayIcon.setImageResource(iconRes)
        }
        mBinding.ivClose.setOnClickListener {
            releaseAd()
            ToastUtils.showBottomShortToast(R.string.withdraw_cancel)
            dismiss()
        }
        mBinding.btnModify.setOnClickListener {
            releaseAd()
            dismiss()
            callback?.onModifyClick()
        }
        // Confirm calls onConfirmClick before dismissing. Modify dismisses first and then calls
        // onModifyClick.
        mBinding.btnConfirm.setOnClickListener {
            releaseAd()
            callback?.onConfirmClick()
            dismiss()
        }
    }

    override fun initViews() {
        // Touches outside the dialog don't close it, so the buttons are the way out.
        setCanceledOnTouchOutside(false)
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_confirm_money_account
    }
}
