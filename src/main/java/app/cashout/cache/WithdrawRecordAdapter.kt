/*
 * Shows withdrawal queue entries in a RecyclerView as two kinds of row, chosen by whether an entry
 * carries collect data. A collect row shows a payment icon, a minimum balance and task progress,
 * and its button leads either to applying or to doing more tasks. A plain row shows amount, date
 * and a coloured status, with a reason when one applies. Clicks pass through companion helpers to
 * the optional listener, so with no listener they do nothing. Both binders read currency, exchange
 * and queue values from CashOutCache.
 */
package app.cashout.cache

import android.graphics.Color
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenvevio.free.lucky.step.R
import com.zenvevio.free.lucky.step.base.cashout.netconfig.bean.WithdrawCollectData
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Date

/**
 * The list is read by index at every bind and count, so any change to its contents needs a
 * matching notify call to keep the rows in step.
 */
class WithdrawRecordAdapter(private val records: List<WithdrawQueues.Queues.QueueBean>) : 
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read when a click happens rather than at bind time, so it can be set after rows are bound;
     * while null, every click is ignored.
     */
    var listener: WithdrawListener? = null

    companion object {
        private const val VIEW_TYPE_RECORD = 0
        private const val VIEW_TYPE_COLLECT = 1

        /**
         * The adapter is passed in because companion code has no instance. It checks the same
         * capped progress that chose the button label, so Apply sends the collect data and Go asks
         * for more tasks.
         */
        private fun handleApplyClick(progress: Int, totalTasks: Int, adapter: WithdrawRecordAdapter, data: WithdrawQueues.Queues.QueueBean, view: View) {
            if (progress >= totalTasks) {
                adapter.listener?.onApplyClick(data.collectData!!)
            } else {
                adapter.listener?.onGoClick()
            }
        }

        /**
         * Forwards a click on a queued record's tips icon; no record data goes with it.
         */
        private fun onQueueButtonClick(adapter: WithdrawRecordAdapter, view: View) {
            adapter.listener?.onQueueClick()
        }
    }

    /**
     * A row is a collect row exactly when collectData is non-null, which is what lets
     * bindCollectHolder use !! on it.
     */
    override fun getItemViewType(position: Int): Int {
        return if (records[position].collectData != null) VIEW_TYPE_COLLECT else VIEW_TYPE_RECORD
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_COLLECT) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_withdraw_collect_record, parent, false)
            WithdrawCollectViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_record, parent, false)
            PayRecordViewHolder(view)
        }
    }

    /**
     * Dispatches on the holder class that onCreateViewHolder built for this position's type; any
     * other holder class is left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PayRecordViewHolder) {
            bindRecordHolder(holder, position)
        } else if (holder is WithdrawCollectViewHolder) {
            bindCollectHolder(holder, position)
        }
    }

    private fun bindCollectHolder(holder: WithdrawCollectViewHolder, position: Int) {
        val record = records[position]
        val cache = CashOutCache.getInstance()
        
        val iconRes = cache.getPayMethodIcon(record.collectData!!.payType)
        // An id of -1 means the pay type has no icon, and the image view is then left unchanged.
        if (iconRes != -1) {
            holder.icon.setImageResource(iconRes)
        }

        // Balance divided by cache.hundred to two places, rounding down, so a quotient of
        // 1.239 shows as 1.23.
        val minBalance = WithdrawQueues.AmountFormatter.formatAmount(record.collectData!!.gear.balance.divide(cache.hundred, 2, RoundingMode.FLOOR))
        holder.countText.text = cache.currencySymbol + minBalance

        val totalTasks = record.collectData!!.gear.dailyTasks
        val completedTasks = record.collectData!!.collectCount
        // Progress is capped at the task count, so 7 collects against 5 daily tasks show 5/5 and a
        // full bar instead of running past it.
        val progress = if (completedTasks <= totalTasks) completedTasks else totalTasks

        holder.progressText.text = String.format("%d/%d", progress, totalTasks)
        holder.progressBar.max = totalTasks
        holder.progressBar.progress = progress

        // Reads progressText, so it must come after that text is set above. fromHtml renders any
        // markup held in the string resource.
        val tipText = String.format(holder.itemView.context.getString(R.string.withdraw_collect_tip), holder.progressText.text)
        holder.tipText.text = Html.fromHtml(tipText)

        // Uses the same test as handleApplyClick, so the label and the click action always agree.
        if (progress >= totalTasks) {
            holder.goButton.setText(R.string.withdraw_apply)
        } else {
            holder.goButton.setText(R.string.withdraw_go)
        }

        // The lambda captures this bind's progress and record. Rebinding the holder replaces the
        // listener.
        holder.goButton.setOnClickListener { view ->
            handleApplyClick(progress, totalTasks, this, record, view)
        }
    }

    private fun bindRecordHolder(holder: PayRecordViewHolder, position: Int) {
        val record = records[position]
        // Name and amount are joined by one space, so name X with amount 10 shows as X 10.
        holder.payAmountText.text = String.format("%s %s", record.name, record.amount)
        
        // record.time is taken as epoch milliseconds and formatted in the device's default time
        // zone, so the same record can show a different day in another zone.
        val date = Date(record.time)
        val formattedDate = SimpleDateFormat("yyyy-MM-dd").format(date)
        holder.payTimeText.text = formattedDate

        // Only failed and queued records show a reason, and only queued ones the tips icon; a
        // recycled holder may still show them from its last record.
        holder.payReasonText.visibility = View.GONE
        holder.tipsIcon.visibility = View.GONE
        // Status: 1-Applying, 2-Success, 3-Failed, 4-Queued
        when (record.status) {
            2 -> { // Success
                holder.payResultText.setTextColor(Color.parseColor("#5AB901"))
                holder.payResultText.setText(R.string.withdraw_success)
            }
            3 -> { // Failed
                // A failed record always shows the same invalid reason.
                holder.payReasonText.visibility = View.VISIBLE
                holder.payReasonText.setText(R.string.withdraw_invalid)
                holder.payResultText.setTextColor(Color.parseColor("#DD2D10"))
                holder.payResultText.setText(R.string.withdraw_failed)
            }
            4 -> { // Queued
                holder.payReasonText.visibility = View.VISIBLE
                holder.payReasonText.setTextColor(Color.parseColor("#000000"))
                holder.tipsIcon.visibility = View.VISIBLE
                // Set only while queued. Otherwise the icon is GONE, so a listener left from an
                // earlier bind receives no clicks.
                holder.tipsIcon.setOnClickListener { view ->
                    onQueueButtonClick(this, view)
                }
                holder.payResultText.setTextColor(Color.parseColor("#8651FF"))
                holder.payResultText.setText(R.string.withdraw_queue)
                
                // Queue text is chosen by matching the shown amount string against three gear
                // amounts, each double the last and scaled by getMoneyExchange(). An amount
                // matching none clears the reason text.
                val gearAmount = record.amount
                val formatter = WithdrawQueues.AmountFormatter
                val cache = CashOutCache.getInstance()
                val gear1 = BigDecimal(700000).multiply(BigDecimal(cache.moneyExchange))
                
                // The match is an exact string comparison, so record.amount must equal
                // formatCash's output character for character. gear2 and gear3 are only computed
                // when the earlier checks fail.
                if (gearAmount == formatter.formatCash(gear1)) {
                    // The queue count of the matched gear fills the placeholder in
                    // withdraw_pay_tips.
                    val tips = String.format(holder.itemView.context.getString(R.string.withdraw_pay_tips), cache.queueNumOne)
                    holder.payReasonText.text = Html.fromHtml(tips)
                } else {
                    val gear2 = BigDecimal(1400000).multiply(BigDecimal(cache.moneyExchange))
                    if (gearAmount == formatter.formatCash(gear2)) {
                        val tips = String.format(holder.itemView.context.getString(R.string.withdraw_pay_tips), cache.queueNumTwo)
                        holder.payReasonText.text = Html.fromHtml(tips)
                    } else {
                        val gear3 = BigDecimal(2800000).multiply(BigDecimal(cache.moneyExchange))
                        if (gearAmount == formatter.formatCash(gear3)) {
                            val tips = String.format(holder.itemView.context.getString(R.string.withdraw_pay_tips), cache.queueNumThree)
                            holder.payReasonText.text = Html.fromHtml(tips)
                        } else {
                            holder.payReasonText.text = ""
                        }
                    }
                }
            }
            else -> { // Applying or other status
                // Status 1 and any unknown code share the applying colour and text.
                holder.payResultText.setTextColor(Color.parseColor("#4F5AEA"))
                holder.payResultText.setText(R.string.withdraw_appling)
            }
        }
    }

    override fun getItemCount(): Int {
        return records.size
    }

    /**
     * Views of a collect row, looked up once per holder. Used only for positions whose entry has
     * collectData.
     */
    class WithdrawCollectViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.iv_icon)
        val progressBar: ProgressBar = itemView.findViewById(R.id.progress_bar)
        val countText: TextView = itemView.findViewById(R.id.tv_cash_count)
        val progressText: TextView = itemView.findViewById(R.id.tv_progress)
        val tipText: TextView = itemView.findViewById(R.id.tv_tip)
        val goButton: Button = itemView.findViewById(R.id.btn_go)
    }

    /**
     * onGoClick fires while daily tasks remain, onApplyClick fires with the entry's collect data
     * once they are done, and onQueueClick fires from a queued record's tips icon.
     */
    interface WithdrawListener {
        fun onGoClick()
        fun onApplyClick(data: WithdrawCollectData)
        fun onQueueClick()
    }
}
