/*
 * Keeps the layout, sign-days text and triangle icon of one sign row, looked up once at creation.
 * Casts make a mismatched layout fail early.
 */
package app.cashout.cache

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenvevio.free.lucky.step.R

class SignDaysViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var signLayout: ViewGroup = itemView.findViewById<View>(R.id.rl_sign) as ViewGroup
    var signDaysText: TextView = itemView.findViewById<View>(R.id.tv_sign_days) as TextView
    var triangleIcon: ImageView = itemView.findViewById<View>(R.id.iv_sanjiao) as ImageView
}
