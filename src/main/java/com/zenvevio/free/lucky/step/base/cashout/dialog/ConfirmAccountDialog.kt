/*
 * Shows a withdrawal confirmation for one gear and pay type, filling in the amount, account, payee
 * name and icon from CashOutCache. The confirm button takes one of two paths. A gear with pending
 * daily tasks hands control to the callback's sign action. Any other gear drops its collected task
 * entry, shows a loading dialog and sends a withdrawal request through WithdrawRepository. Modify
 * and close only dismiss, and modify also notifies the callback afterwards; every button releases
 * the ad first.
 */
package com.zenvevio.free.lucky.step.base.cashout.dialog

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.ss.baselib.base.stat.Analytics
import app.storage.PreferenceStore
import app.databinding.DialogConfirmAccountBinding
import app.cashout.cache.CashOutCache
import app.cashout.cache.SignActionListener
import app.cashout.cache.WithdrawRepository
import app.util.ScreenUtil
import com.ss.baselib.base.util.ToastUtils
import com.ss.baselib.base.widget.dialog.LoadingDialog
import com.zenvevio.free.lucky.step.R
import com.zenvevio.free.lucky.step.base.cashout.CashOutStatEvent
import com.zenvevio.free.lucky.step.base.cashout.PayType
import com.zenvevio.free.lucky.step.base.cashout.netconfig.bean.WithdrawDetailDTO
import com.zenvevio.free.lucky.step.base.cashout.netconfig.bean.WithdrawParam
import com.zenvevio.free.lucky.step.base.dialog.BaseBindingDialog
import java.math.RoundingMode

class ConfirmAccountDialog(
    context: Context,
    val gear: WithdrawDetailDTO.Gear,
    val payType: PayType,
    val showInfo: Boolean,
    val callback: SignActionListener? = null
) : BaseBindingDialog<DialogConfirmAccountBinding>(context) {

    init {
        if (CashOutCache.INSTANCE.isSupportedPayType(payType)) {
            // Pay types that CashOutCache reports as supported also show a payee name row, so the
            // content area is made taller and the close icon is pushed up to stay above it.
            mBinding.layoutContent.layoutParams.height = ScreenUtil.dp2px(context, 355)
            (mBinding.ivClose.layoutParams as ConstraintLayout.LayoutParams).bottomMargin =
                ScreenUtil.dp2px(context, 322)
            mBinding.tvNameLabel.visibility = View.VISIBLE
            mBinding.tvName.visibility = View.VISIBLE
            mBinding.tvName.text = CashOutCache.INSTANCE.getPayName(payType)
        }
        // The balance is divided by CashOutCache's hundred to two decimals, rounding toward
        // negative infinity, so a quotient of 12.3456 shows as 12.34 and is never rounded up.
        mBinding.tvAmount.text = String.format("%s %s", gear.currency,
            gear.balance.divide(CashOutCache.INSTANCE.hundred, 2, RoundingMode.FLOOR))
        // The stored money account is shown when it is non-empty, and the pay account is the
        // fallback; the withdrawal request below always sends the pay account, whichever one is
        // shown.
        if (CashOutCache.INSTANCE.getMoneyAccount(payType).isEmpty()) {
            mBinding.tvAccount.text = CashOutCache.INSTANCE.getPayAccount(payType)
        } else {
            mBinding.tvAccount.text = CashOutCache.INSTANCE.getMoneyAccount(payType)
        }
        val iconRes = CashOutCache.INSTANCE.getPayMethodIcon(payType.toString())
        // A result of -1 skips the call, so the layout's own image stays in place.
        if (iconRes != -1) {
            mBinding.ivPayIcon.setImageResource(iconRes)
        }
        // With showInfo false the account can't be changed from here, so only confirm and close
        // remain.
        if (!showInfo) {
            mBinding.btnModify.visibility = View.GONE
            mBinding.btnConfirm.background = context.resources.getDrawable(R.drawable.btn_information)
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
        mBinding.btnConfirm.setOnClickListener {
            releaseAd()
            // Gears with pending daily tasks are not withdrawn here: the callback's onSignClick
            // takes over and no request is sent.
            if (gear.dailyTasks > 0) {
                callback?.onSignClick()
                dismiss()
                return@setOnClickListener
            }
            // Drop the collected task entry of this gear before requesting the withdrawal
            val tasks = CashOutCache.INSTANCE.withdrawGearCollectTasks
            val taskToRemove = tasks.firstOrNull {
                it.gear.bracketId == gear.bracketId
            }
            if (taskToRemove != null) {
                tasks.remove(taskToRemove)
                CashOutCache.INSTANCE.saveWithdrawTasks(tasks)
            }
            val loadingDialog = LoadingDialog(context, null)
            loadingDialog.show()
            WithdrawRepository.instance.withdraw(
                WithdrawParam(
                    gear.bracketId,
                    payType.toString(),
                    CashOutCache.INSTANCE.getPayAccount(payType),
                    CashOutCache.INSTANCE.getPayName(payType)
                )
            ) { state ->
                loadingDialog.dismiss()
                // The loading dialog closes on every reply. Only "success" dismisses this dialog,
                // while "network_error" and "server_refuse" show a toast and leave it open for a
                // retry; null or any other state does nothing more.
                if (state != null) {
                    when (state) {
                        "success" -> {
                            callback?.onWithdrawSuccess()
                            // A bracketId of 0 is the only gear logged as the first withdrawal
                            // success.
                            if (gear.bracketId == 0) {
                                Analytics.onEvent(CashOutStatEvent.first_withdraw_success.toString())
                            }
                            // Successful cash-outs are counted in preferences by reading the
                            // stored count, which defaults to 0, and writing it back plus one.
                            val successTimes = PreferenceStore.getInstance().getInt(
                                "key_cash_out_succ_times",
                                0
                            )
                            PreferenceStore.getInstance()
                                .putInt("key_cash_out_succ_times", successTimes + 1)
                            dismiss()
                        }
                        "network_error" ->
                            ToastUtils.showBottomShortToast(R.string.withdraw_network_error)
                        "server_refuse" ->
                            ToastUtils.showBottomShortToast(R.string.withdraw_server_refuse)
                    }
                }
            }
        }
    }

    override fun initViews() {
        setCanceledOnTouchOutside(false)
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_confirm_account
    }
}
