package com.zenvevio.free.lucky.step.base.cashout

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.cashout.cache.CashOutCache
import app.util.ScreenUtil
import com.zenvevio.free.lucky.step.R
import com.zenvevio.free.lucky.step.base.cashout.netconfig.bean.WithdrawDetailDTO

/** The pay methods, three to a row, each its icon; the picked one is shown selected. */
class AccountAdapter(
    private val accounts: MutableList<WithdrawDetailDTO.Account>,
    private val listener: OnItemSelectListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var selected = 0

    override fun getItemCount() = accounts.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val icon = ImageView(parent.context)
        icon.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(parent.context, 48))
        icon.setBackgroundResource(R.drawable.goal_item_selector)
        return object : RecyclerView.ViewHolder(icon) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val icon = holder.itemView as ImageView
        val iconRes = CashOutCache.getInstance().getPayMethodIcon(accounts[position].type)
        if (iconRes != -1) {
            icon.setImageResource(iconRes)
        }
        icon.isSelected = position == selected
        icon.setOnClickListener {
            selected = holder.bindingAdapterPosition
            notifyDataSetChanged()
            listener.onItemSelected(selected)
        }
    }

    interface OnItemSelectListener {
        fun onItemSelected(position: Int)
    }
}
