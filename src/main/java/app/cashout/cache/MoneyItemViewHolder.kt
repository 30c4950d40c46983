/*
 * Keeps the views of one money row, looked up once when the holder is created. Each hard cast
 * makes a layout that lacks an id or uses another view class fail right away.
 */
package app.cashout.cache

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenvevio.free.lucky.step.R

class MoneyItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var backgroundLayout: ViewGroup = itemView.findViewById<View>(R.id.cl_money_bg) as ViewGroup
    var amountText: TextView = itemView.findViewById<View>(R.id.tv_money_amount) as TextView
    var selectIcon: ImageView = itemView.findViewById<View>(R.id.iv_money_select) as ImageView
    var tickIcon: ImageView = itemView.findViewById<View>(R.id.iv_money_tick) as ImageView
}
