/*
 * Keeps the views of one withdrawal record row, looked up once at creation. WithdrawRecordAdapter
 * fills amount, date, result and reason, and shows the tips icon only for queued records.
 */
package app.cashout.cache

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenvevio.free.lucky.step.R

class PayRecordViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var payAmountText: TextView = itemView.findViewById<View>(R.id.tv_pay_amount) as TextView
    var payTimeText: TextView = itemView.findViewById<View>(R.id.tv_pay_time) as TextView
    var payResultText: TextView = itemView.findViewById<View>(R.id.tv_pay_result) as TextView
    var payReasonText: TextView = itemView.findViewById<View>(R.id.tv_pay_reason) as TextView
    var tipsIcon: ImageView = itemView.findViewById<View>(R.id.tv_pay_tips) as ImageView
}
