/*
 * Confirms a completed redemption and points the user to the redemption record. onCreate fills the
 * message from a format resource with the prize name and the express label. It tints those two
 * pieces and any delivery-day phrase found in the text. It then saves the redeem record, posts
 * EventMessage(8) on the default EventBus and logs a show event. The OK button opens
 * RedeemRecordActivity and closes the dialog.
 */
package com.zenvevio.free.lucky.step.base.module.redeem

import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.analytics.events.EventMessage
import com.ss.baselib.base.stat.Analytics
import app.util.ClickGuard
import app.redeem.RedeemManager
import com.ss.baselib.base.widget.dialog.BaseDialog
import com.ss.baselib.base.widget.view.press.PressTextView
import com.zenvevio.free.lucky.step.R
import com.zenvevio.free.lucky.step.base.entity.LotteryBean
import com.zenvevio.free.lucky.step.base.module.redeem.record.RedeemRecordActivity
import org.greenrobot.eventbus.EventBus

class RedeemSuccessDialog(context: Context, private val entrance: Int, private val lotteryBean: LotteryBean) : BaseDialog(context), View.OnClickListener {

    private lateinit var okButton: PressTextView
    private lateinit var contentView: TextView

    override fun initViews() {
        okButton = findViewById(R.id.btn_ok)
        okButton.setOnClickListener(this)
        contentView = findViewById(R.id.tv_content)
    }

    override fun onClick(v: View?) {
        if(v == null) return
        if(ClickGuard.isFastClick()) return
        releaseAd()
        when(v.id) {
            R.id.btn_ok -> {
                RedeemRecordActivity.launch(context)
                dismiss()
            }
        }
    }
    
    override fun getLayoutId(): Int {
        return R.layout.dialog_redeemed_success
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val expressString = mContext.getString(R.string.express)
        // indexOf below searches this finished text case-sensitively from the start, so each span
        // lands on the first occurrence. For example, a name found at index 13 with length 5 is
        // tinted from 13 to 18, end exclusive.
        val content = mContext.getString(R.string.redeemed_success_content, lotteryBean.getName(), expressString)
        val spannableString = SpannableString(content)
        val prizeStart = content.indexOf(lotteryBean.getName(), 0, false)
        spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.redeem_success_prize_color)),
            prizeStart, prizeStart + lotteryBean.getName().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val expressStart = content.indexOf(expressString, 0, false)
        if(expressStart >= 0) {
            spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.redeem_success_prize_color)),
                expressStart, expressStart + expressString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // The delivery-day text is not a format argument, so it is tinted only if the resource
        // wording contains it literally. Otherwise indexOf returns -1 and the span is skipped.
        val deliverDayString = mContext.getString(R.string.delivery_day)
        val deliverDayStart = content.indexOf(deliverDayString, 0, false)
        if(deliverDayStart >= 0) {
            spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.redeem_success_day_color)),
                deliverDayStart, deliverDayStart + deliverDayString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        contentView.text = spannableString
        // These side effects run each time onCreate runs, so every creation of the dialog saves
        // the record and posts the event.
        RedeemManager.saveRedeemRecord(lotteryBean)
        EventBus.getDefault().post(EventMessage(8))
        Analytics.trackEvent("show_redeem_success")
    }

}
