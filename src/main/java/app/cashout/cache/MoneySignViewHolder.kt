/*
 * Keeps the sign-days views, pass-level views and triangle icon of one row, looked up once at
 * creation. Each view's type is inferred from its property, so a mismatched layout fails at
 * construction.
 */
package app.cashout.cache

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenvevio.free.lucky.step.R

class MoneySignViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var signLayout: ViewGroup = itemView.findViewById(R.id.money_sign)
    var signDaysText: TextView = itemView.findViewById(R.id.money_sign_days)
    var passLayout: ViewGroup = itemView.findViewById(R.id.money_pass)
    var passLevelText: TextView = itemView.findViewById(R.id.money_pass_level)
    var triangleIcon: ImageView = itemView.findViewById(R.id.iv_money_sanjiao)
}
