/*
 * Shows the saving pot's two amounts from MoneySavedStore and lets the user move yesterday's
 * amount into the AppState money balance. initViews fills the texts and wires the two buttons.
 * Both buttons end in close(), which releases the ad, dismisses the dialog and then runs the
 * stored callback, so setOnClosed must be called before the user acts if the callback is to run.
 */
package com.zenvevio.free.lucky.step.base.module.torviTia

import android.app.Activity
import app.databinding.DialogSavingPotBinding
import app.minigame2.AppState
import app.torvitia.helper.MoneySavedStore
import com.zenvevio.free.lucky.step.R
import com.zenvevio.free.lucky.step.base.dialog.BaseBindingDialog

/**
 * The saving pot: yesterday's savings to claim into the money balance and what today has saved so
 * far. Closing or claiming runs the callback given to [setOnClosed] (the helper shows the pig
 * again).
 */
class SavingPotDialog(activity: Activity) : BaseBindingDialog<DialogSavingPotBinding>(activity) {
    private var onClosed: (() -> Unit)? = null

    fun setOnClosed(callback: () -> Unit) {
        onClosed = callback
    }

    override fun getLayoutId(): Int = R.layout.dialog_saving_pot

    override fun initViews() {
        setCanceledOnTouchOutside(false)
        val yesterday = MoneySavedStore.getYesterdaySaved()
        mBinding.tvRewardNum.text = yesterday.toString()
        mBinding.tvNum1.text = yesterday.toString()
        mBinding.tvContent1.setText(R.string.saving_pot_yesterday)
        mBinding.tvNum2.text = MoneySavedStore.getTodaySaved().toString()
        mBinding.tvContent2.setText(R.string.saving_pot_today)
        // When yesterday's amount is zero or less, the claim button is disabled, so a claim never
        // adds zero.
        mBinding.tvClaimMoney.isEnabled = yesterday > 0
        mBinding.tvClaimMoney.setOnClickListener {
            // Pays the amount read again when tapped, not the value shown, and clears yesterday's
            // savings before closing.
            AppState.addMoney(MoneySavedStore.getYesterdaySaved())
            MoneySavedStore.clearYesterdaySavings()
            close()
        }
        mBinding.ivClose.setOnClickListener { close() }
    }

    private fun close() {
        releaseAd()
        dismiss()
        // The callback runs after dismiss and is skipped when none was set.
        onClosed?.invoke()
    }
}
