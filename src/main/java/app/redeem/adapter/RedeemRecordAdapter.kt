/*
 * Binds one row per redeem record. The holder caches three text views. Each bind turns the
 * record's lottery ID into a name through LotteryManager, formats the redeem time as a day and
 * sets the same status string for every row.
 */
package app.redeem.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.rensarex.LotteryManager
import com.zenvevio.free.lucky.step.R
import com.zenvevio.free.lucky.step.base.module.redeem.record.RedeemRecord
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 兑换记录列表适配器。
 *
 * ### 关键设计
 * - **奖品名称**：通过 [LotteryManager.getLotteryName] 将 ID 转为可读名称
 * - **日期格式**：使用 yyyy-MM-dd 格式（Locale.US）
 *
 * @property records 兑换记录数据列表
 */
class RedeemRecordAdapter(
    private val records: List<RedeemRecord>,
) : RecyclerView.Adapter<RedeemRecordAdapter.RedeemViewHolder>() {

    /**
     * A single formatter is shared by all binds. SimpleDateFormat holds mutable state, so it is
     * only used from onBindViewHolder, which RecyclerView calls on the UI thread.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    override fun onBindViewHolder(holder: RedeemViewHolder, position: Int) {
        val record = records[position]

        // 奖品名称：通过 LotteryManager 映射为可读名称
        holder.prizeNameView.text = LotteryManager.getLotteryName(record.lotteryId)
        // 兑换时间：毫秒 → yyyy-MM-dd
        holder.redeemTimeView.text = dateFormat.format(Date(record.redeemTime))
        // 状态：当前统一为"配送中"
        holder.redeemStatusView.text =
            holder.redeemStatusView.context.getString(R.string.redeemed_in_transit)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RedeemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_redeem_record, parent, false)
        return RedeemViewHolder(view)
    }

    /**
     * The count equals the list size, so every position passed to onBindViewHolder indexes inside
     * records.
     */
    override fun getItemCount(): Int = records.size

    class RedeemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val prizeNameView: TextView = itemView.findViewById(R.id.tv_prize_name)
        val redeemTimeView: TextView = itemView.findViewById(R.id.tv_redeem_time)
        val redeemStatusView: TextView = itemView.findViewById(R.id.tv_redeem_status)
    }
}
