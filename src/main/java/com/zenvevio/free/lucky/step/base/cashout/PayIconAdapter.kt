/*
 * Base class for pay-method icon grids. Callers pass the list, a function that gives each item's
 * type, and a pick callback; the type is looked up in CashOutCache to find the icon drawable.
 */
package com.zenvevio.free.lucky.step.base.cashout

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.cashout.cache.CashOutCache
import app.util.ScreenUtil
import com.zenvevio.free.lucky.step.R

/** Pay-method icons of the caller's live list, one cell each; the picked item (the first at the start) is shown selected, also after the list shrinks. */
open class PayIconAdapter<T>(
    private val items: List<T>,
    private val typeOf: (T) -> String,
    private val onPick: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds the item itself and matches it by identity, so an equal but separate object is not
     * shown as selected.
     */
    private var picked = items.firstOrNull()

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val icon = ImageView(parent.context)
        icon.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(parent.context, 48))
        icon.setBackgroundResource(R.drawable.goal_item_selector)
        return object : RecyclerView.ViewHolder(icon) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val icon = holder.itemView as ImageView
        val iconRes = CashOutCache.getInstance().getPayMethodIcon(typeOf(items[position]))
        // A result of -1 from the cache means there is no icon for that type, and then no image is
        // set.
        if (iconRes != -1) {
            icon.setImageResource(iconRes)
        }
        icon.isSelected = items[position] === picked
        icon.setOnClickListener {
            val selected = holder.bindingAdapterPosition
            picked = items[selected]
            notifyDataSetChanged()
            // The pick is stored and redrawn before onPick receives the position, which is read at
            // click time.
            onPick(selected)
        }
    }
}
