/*
 * Sets per-cell offsets for a RecyclerView grid so outer margins and inner gaps add up evenly,
 * assuming each item fills one column.
 */
package app.earn.adapter

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Even gaps for a grid of [spanCount] columns: [interval] between cells and rows, [startEnd] at
 * both outer edges.
 */
class SpaceItemDecoration(
    context: Context,
    private val interval: Int,
    private val startEnd: Int,
    private val spanCount: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Items being removed have no adapter position, so their offsets are left as passed in.
        if (position == RecyclerView.NO_POSITION) return
        val column = position % spanCount
        // Every cell gives up the same width: the outer margins and gaps shared across the row.
        val total = startEnd * 2 + interval * (spanCount - 1)
        // With spanCount 3, startEnd 16 and interval 8: total is 48 and each cell's share is 16.
        // Columns get left/right 16/0, 8/8 and 0/16, so every gap is 8.
        val left = startEnd + column * (interval - total / spanCount)
        outRect.left = left
        outRect.right = total / spanCount - left
        // Only rows after the first get a top gap.
        if (position >= spanCount) outRect.top = interval
    }
}
