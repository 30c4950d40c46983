/*
 * Shows the saved receiving details, read back from RedeemManager, so the user can confirm them,
 * and alternates with EditReceivingInfoDialog. Edit again reopens the editor, and saving there
 * opens a fresh confirm dialog. On confirm, a success dialog follows only when entrance is nonzero
 * and a lotteryBean was given; either way this dialog then closes. Both dialogs pass entrance and
 * lotteryBean along unchanged.
 */
package com.zenvevio.free.lucky.step.base.module.redeem.receiving

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.View.OnClickListener
import android.widget.Button
import android.widget.TextView
import com.ss.baselib.base.stat.Analytics
import app.redeem.RedeemManager
import com.ss.baselib.base.widget.dialog.BaseDialog
import com.zenvevio.free.lucky.step.R
import com.zenvevio.free.lucky.step.base.entity.LotteryBean
import com.zenvevio.free.lucky.step.base.module.redeem.RedeemSuccessDialog
import app.util.ClickGuard

/**
 * 展示资金接收信息，给领奖用户二次确认填写的信息
 */
class ReceivingInfoDialog(
  context: Context,
  private val entrance: Int,
  private val lotteryBean: LotteryBean?
) : BaseDialog(context), OnClickListener {
  private lateinit var tvId: TextView
  private lateinit var tvName: TextView
  private lateinit var tvTelephone: TextView
  private lateinit var tvAddress: TextView
  private lateinit var btnEditAgain: Button
  private lateinit var btnOk: Button

  override fun getLayoutId(): Int {
    return R.layout.dialog_receiving_info
  }

  override fun initViews() {
    tvId = findViewById(R.id.tv_id)
    tvName = findViewById(R.id.tv_name)
    tvTelephone = findViewById(R.id.tv_telephone)
    tvAddress = findViewById(R.id.tv_address)
    btnEditAgain = findViewById(R.id.btn_edit_again)
    btnOk = findViewById(R.id.btn_ok)
    btnEditAgain.setOnClickListener(this)
    btnOk.setOnClickListener(this)
    // These values are read once, when the views are set up. Later changes appear only in a newly
    // created dialog.
    tvName.text = RedeemManager.getReceivingName()
    tvTelephone.text = RedeemManager.getReceivingTelephone()
    tvAddress.text = RedeemManager.getReceivingAddress()
  }

  override fun onClick(v: View?) {
    v ?: return
    if (ClickGuard.guard.isBlocked) {
      return
    }
    releaseAd()
    when (v.id) {
      R.id.btn_edit_again -> {
        // The new editor prefills its fields from RedeemManager, not from these text views.
        EditReceivingInfoDialog(mContext, entrance, lotteryBean).show()
        dismiss()
      }

      R.id.btn_ok -> {
        // Entrance 0 closes without the success dialog
        if (entrance != 0) {
          // With a null lotteryBean no success dialog appears, but the dismiss below still runs.
          lotteryBean?.let { RedeemSuccessDialog(mContext, entrance, it).show() }
        }
        dismiss()
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    tvId.text = RedeemManager.getReceivingUserId()
    Analytics.logEvent("show_info_confirm")
  }
}
