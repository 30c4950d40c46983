/*
 * Lets the user enter or correct the name, telephone and address for receiving a prize, prefilled
 * from the values RedeemManager already holds. On save, all three fields must be non-blank. The
 * values are then written back to RedeemManager, and this dialog is replaced by
 * ReceivingInfoDialog, which gets the same entrance and lotteryBean so the confirm step can decide
 * whether a success dialog follows. The close icon dismisses the dialog without saving anything.
 */
package com.zenvevio.free.lucky.step.base.module.redeem.receiving

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.View.OnClickListener
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.ss.baselib.base.stat.Analytics
import app.redeem.RedeemManager
import com.ss.baselib.base.util.ToastUtils
import com.ss.baselib.base.widget.dialog.BaseDialog
import com.zenvevio.free.lucky.step.R
import com.zenvevio.free.lucky.step.base.entity.LotteryBean
import app.util.ClickGuard

/**
 * 编辑资金接收信息
 */
class EditReceivingInfoDialog(
  context: Context,
  private val entrance: Int,
  private val lotteryBean: LotteryBean?
) : BaseDialog(context), OnClickListener {

  override fun needsFullScreen(): Boolean {
    return true
  }

  private lateinit var tvId: TextView
  private lateinit var etName: EditText
  private lateinit var etTelephone: EditText
  private lateinit var etAddress: EditText
  private lateinit var btnSave: Button
  private lateinit var ivClose: ImageView

  override fun getLayoutId(): Int {
    return R.layout.dialog_edit_receiving_info
  }

  // 填充中奖用户输入的信息
  private fun fillSavedInfo() {
    etName.setText(RedeemManager.getReceivingName())
    etTelephone.setText(RedeemManager.getReceivingTelephone())
    etAddress.setText(RedeemManager.getReceivingAddress())
  }

  override fun initViews() {
    tvId = findViewById(R.id.tv_id)
    etName = findViewById(R.id.et_name)
    etTelephone = findViewById(R.id.et_telephone)
    etAddress = findViewById(R.id.et_address)
    btnSave = findViewById(R.id.btn_save)
    ivClose = findViewById(R.id.iv_close)
    btnSave.setOnClickListener(this)
    ivClose.setOnClickListener(this)
    fillSavedInfo()
  }

  override fun onClick(v: View?) {
    // The click is ignored when there is no view or ClickGuard reports blocked. Otherwise
    // releaseAd runs before the branch, for both the save button and the close icon.
    v ?: return
    if (ClickGuard.guard.isBlocked) {
      return
    }
    releaseAd()
    when (v.id) {
      R.id.btn_save -> {
        val nameText = etName.text
        val telephoneText = etTelephone.text
        val addressText = etAddress.text
        // If any one field is blank, for example a name of only spaces, the tip is shown and the
        // dialog stays open with nothing saved.
        if (nameText.isNullOrBlank() || telephoneText.isNullOrBlank() || addressText.isNullOrBlank()) {
          ToastUtils.showBottomShortToast(R.string.withdraw_empty_account_tips)
          return
        }
        RedeemManager.setReceivingName(nameText.toString())
        RedeemManager.setTelephone(telephoneText.toString())
        RedeemManager.setReceivingAddress(addressText.toString())
        // The confirm dialog is shown before this one is dismissed, and it reads the just-saved
        // values from RedeemManager.
        ReceivingInfoDialog(mContext, entrance, lotteryBean).show()
        dismiss()
      }

      R.id.iv_close -> {
        dismiss()
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // tvId is lateinit, so initViews must have assigned it by the time super.onCreate returns,
    // otherwise this access throws.
    tvId.text = RedeemManager.getReceivingUserId()
    Analytics.logEvent("show_info_enter")
  }
}
