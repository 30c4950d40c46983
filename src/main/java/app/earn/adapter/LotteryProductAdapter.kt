/*
 * Shows a list of LotteryBean prizes as cells and reports a tap on a cell to one listener set by
 * the caller. setData swaps in the whole list and redraws every cell. onBindViewHolder then fills
 * each cell's image, name, level badge, progress and fragment label from the bean at that
 * position. Each holder looks up its views once, so rebinding only sets values.
 */
package app.earn.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoader
import com.zenvevio.free.lucky.step.R
import com.zenvevio.free.lucky.step.base.entity.LotteryBean

/**
 * Grid cell of the lottery tab: a prize with its level and collected fragments out of 100.
 */
class LotteryProductAdapter : RecyclerView.Adapter<LotteryProductAdapter.ProductViewHolder>() {

    /**
     * Holds the caller's list itself, not a copy. It is empty until setData is called, so no cells
     * show.
     */
    private var lotteries: List<LotteryBean> = emptyList()
    /**
     * Null until setOnItemClick is called, and a later call replaces the earlier listener.
     */
    private var onItemClick: ((LotteryBean) -> Unit)? = null

    fun setOnItemClick(listener: (LotteryBean) -> Unit) {
        onItemClick = listener
    }

    fun setData(list: List<LotteryBean>) {
        lotteries = list
        // Every cell is rebound, because the old and new lists are not compared.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_lottery_product, parent, false)
        return ProductViewHolder(view)
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        val lottery = lotteries[position]
        ImageLoader.load(holder.image, lottery.getBannerIconId())
        holder.name.text = lottery.getName()
        holder.level.text = lottery.getLevelStr()
        holder.level.background = lottery.getLevelBackground()
        // The bar position is the raw fragment count, the same number the label shows first.
        holder.progress.progress = lottery.fragmentsCount
        // With 37 fragments, the label reads 37, a slash, then the value of FRAGMENT_FULL.
        holder.fragments.text = "%d/%d".format(lottery.fragmentsCount, LotteryBean.FRAGMENT_FULL)
        // The listener is read at tap time, so one set after binding still fires; if none is set,
        // a tap does nothing.
        holder.itemView.setOnClickListener { onItemClick?.invoke(lottery) }
    }

    override fun getItemCount(): Int = lotteries.size

    class ProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(R.id.iv_lottery_product)
        val name: TextView = itemView.findViewById(R.id.tv_lottery_product_name)
        val level: TextView = itemView.findViewById(R.id.tv_lottery_product_level)
        val progress: ProgressBar = itemView.findViewById(R.id.pb_lottery_product)
        val fragments: TextView = itemView.findViewById(R.id.tv_lottery_product_fragments)
    }
}
