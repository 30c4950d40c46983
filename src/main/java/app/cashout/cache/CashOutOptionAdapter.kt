package app.cashout.cache

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.util.ScreenUtil
import com.zenvevio.free.lucky.step.R
import com.zenvevio.free.lucky.step.base.cashout.netconfig.bean.MoneyDetailDTO

/** The money pay channels of channel_list, each its icon; the first is picked at the start. */
class CashOutOptionAdapter(
    dto: MoneyDetailDTO,
    private val listener: OnOptionClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val channels = dto.bracketList.split(",")
    private var selected = 0

    override fun getItemCount() = channels.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val icon = ImageView(parent.context)
        icon.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(parent.context, 48))
        icon.setBackgroundResource(R.drawable.goal_item_selector)
        return object : RecyclerView.ViewHolder(icon) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val icon = holder.itemView as ImageView
        val iconRes = CashOutCache.getInstance().getPayMethodIcon(channels[position])
        if (iconRes != -1) {
            icon.setImageResource(iconRes)
        }
        icon.isSelected = position == selected
        icon.setOnClickListener {
            selected = holder.bindingAdapterPosition
            notifyDataSetChanged()
            listener.onOptionClick(selected)
        }
    }

    interface OnOptionClickListener {
        fun onOptionClick(index: Int)
    }
}
