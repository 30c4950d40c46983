/*
 * Keeps the views of one gear row, looked up once when the holder is created, so binding can set
 * amount, remaining count and selection icons without repeating the lookups.
 */
package app.cashout.cache

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenvevio.free.lucky.step.R

class GearItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Each cast fails at construction if the layout lacks the id or holds another view class.
     */
    var gearBackground: ViewGroup = itemView.findViewById<View>(R.id.cl_gear_bg) as ViewGroup
    var amountText: TextView = itemView.findViewById<View>(R.id.tv_amount) as TextView
    var remainTimesText: TextView = itemView.findViewById<View>(R.id.tv_remain_times) as TextView
    var selectIcon: ImageView = itemView.findViewById<View>(R.id.iv_select) as ImageView
    var tickIcon: ImageView = itemView.findViewById<View>(R.id.iv_tick) as ImageView
}
