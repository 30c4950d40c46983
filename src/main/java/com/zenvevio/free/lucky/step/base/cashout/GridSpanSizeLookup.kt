/*
 * Tells the three-column grid in CashOutMoneyActivity how wide each cash-out item is, asking the
 * adapter for the view type at each position.
 */
package com.zenvevio.free.lucky.step.base.cashout

import androidx.recyclerview.widget.GridLayoutManager
import app.cashout.cache.CashOutMoneyItemListAdapter

class GridSpanSizeLookup(private val adapter: CashOutMoneyItemListAdapter) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        // 类型 2 的 item 跨 3 列
        if (adapter.getItemViewType(position) == 2) {
            return 3
        }
        return 1
    }
}
