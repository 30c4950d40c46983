/*
 * Supplies a RecyclerView with prize items that repeat without end. onCreateViewHolder inflates
 * the item layout and PrizeViewHolder looks up its two image views once. onBindViewHolder then
 * maps the adapter position onto the prize list by modulo, forces the item width and loads both
 * images.
 */
package app.prize.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoader
import com.zenvevio.free.lucky.step.R
import com.zenvevio.free.lucky.step.base.entity.LotteryBean

/**
 * 转盘奖品列表适配器。
 *
 * [getItemCount] 返回 [Int.MAX_VALUE]，实现无限循环滚动——
 * 实际绑定时通过取模映射到真实奖品列表。
 *
 * ### 关键设计
 * - **动态宽度**：外部通过 [itemWidth] 传入目标宽度，在 [onBindViewHolder] 中统一设置
 *
 * @property prizes 真实奖品列表
 * @property itemWidth 每个 item 的宽度（px）
 */
class PrizeAdapter(
    val prizes: List<LotteryBean>,
    private val itemWidth: Int,
) : RecyclerView.Adapter<PrizeAdapter.PrizeViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PrizeViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_prize, parent, false)
        return PrizeViewHolder(view)
    }

    override fun onBindViewHolder(holder: PrizeViewHolder, position: Int) {
        // With 3 prizes, position 7 binds prizes[1]. An empty list would make this modulo divide
        // by zero, so prizes must hold at least one entry before binding.
        val prize = prizes[position % prizes.size]

        // 统一设置 item 宽度
        val lp = holder.itemView.layoutParams
        // Recycled holders usually already carry this width. Reassigning layoutParams requests a
        // new layout, so it is only done when the width differs.
        if (lp.width != itemWidth) {
            lp.width = itemWidth
            holder.itemView.layoutParams = lp
        }

        ImageLoader.load(holder.lineImage, prize.getLevelLine())
        ImageLoader.load(holder.prizeImage, prize.getBannerIconId())
    }

    /**
     * 返回 [Int.MAX_VALUE] 实现无限滚动。
     * 真实数据通过取模映射（[onBindViewHolder] 中的 `position % prizes.size`）。
     */
    override fun getItemCount(): Int = Int.MAX_VALUE

    class PrizeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val prizeImage: ImageView = itemView.findViewById(R.id.iv_prize_img)
        val lineImage: ImageView = itemView.findViewById(R.id.iv_line)
    }
}
