/*
 * Lists the cash-out tiers from balances, one cell per entry, plus a final summary row. The
 * selected tier is kept in selectedIndex. Tapping a tier moves the selection and rebinds all rows,
 * so the summary row follows. dayCounts needs an entry for every index the selection can reach. A
 * main-looper timer calls onFinish at the next day start. release removes it; without release, the
 * runnable stays queued and still calls the listener.
 */
package app.cashout.cache

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.cashout.cache.withdraw.PlainStringUtils
import app.minigame2.AppState
import com.ss.baselib.base.util.TimeUtils
import com.zenvevio.free.lucky.step.R
import com.zenvevio.free.lucky.step.base.cashout.netconfig.bean.MoneyDetailDTO
import java.math.BigDecimal

/**
 * The money tiers, three to a row, and under them a full-width row (view type 2) with the selected
 * tier's needs: signed days and green bubbles (days * 20 / 7); the bubble part leads to the green
 * ball. Hears the day end (next midnight) through OnFinishListener.
 */
class CashOutMoneyItemListAdapter(
    private val balances: MutableList<Int>,
    private val dayCounts: MutableList<Int>,
    private val dto: MoneyDetailDTO
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Index into both balances and dayCounts; the summary row reads dayCounts at this index.
     */
    var selectedIndex = 0
    private var finishListener: OnFinishListener? = null
    private var greenBallListener: OnGreenBallClickListener? = null
    private val handler = Handler(Looper.getMainLooper())
    private val dayEnd = Runnable { finishListener?.onFinish() }

    init {
        val now = System.currentTimeMillis()
        // The delay is the time left until tomorrow's start, taking a day as 86,400,000 ms. At
        // 22:30 it is 5,400,000 ms (1.5 hours).
        handler.postDelayed(dayEnd, TimeUtils.getTodayBeginTime(now) + 86400000L - now)
    }

    fun setOnFinishListener(listener: OnFinishListener) {
        finishListener = listener
    }

    fun setOnGreenBallClickListener(listener: OnGreenBallClickListener) {
        greenBallListener = listener
    }

    fun release() {
        handler.removeCallbacks(dayEnd)
    }

    /**
     * One extra position for the summary row, which always sits at index balances.size.
     */
    override fun getItemCount() = balances.size + 1

    override fun getItemViewType(position: Int) = if (position == balances.size) 2 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 2) {
            MoneySignViewHolder(inflater.inflate(R.layout.item_money_sign, parent, false))
        } else {
            MoneyItemViewHolder(inflater.inflate(R.layout.item_money_gear, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val context = holder.itemView.context
        if (holder is MoneySignViewHolder) {
            val days = dayCounts[selectedIndex]
            // Integer division truncates: 7 days give 20 bubbles, and 3 days give 60 / 7 = 8.
            val bubbles = days * 20 / 7
            holder.signDaysText.text = context.getString(
                R.string.withdraw_sign_days, minOf(CashOutCache.getInstance().signNum, days), days
            )
            holder.passLevelText.text = context.getString(
                R.string.withdraw_pass_level, minOf(AppState.getPassLevel(), bubbles), bubbles
            )
            // The listener is read at click time, so one set after binding still gets the click.
            holder.passLayout.setOnClickListener { greenBallListener?.onGreenBallClick() }
            return
        }
        holder as MoneyItemViewHolder
        holder.amountText.text = String.format(
            "%s%s", dto.currencySymbol,
            PlainStringUtils.cutLastTwoZeroDigits(BigDecimal(balances[position]).multiply(BigDecimal(dto.exchangeRate.toString())))
        )
        val selected = position == selectedIndex
        holder.backgroundLayout.isSelected = selected
        holder.selectIcon.visibility = if (selected) View.VISIBLE else View.INVISIBLE
        holder.itemView.setOnClickListener {
            // The position is read at click time rather than captured at bind.
            // notifyDataSetChanged rebinds every row, including the summary row for the new tier.
            selectedIndex = holder.bindingAdapterPosition
            notifyDataSetChanged()
        }
    }

    interface OnFinishListener {
        fun onFinish()
    }

    interface OnGreenBallClickListener {
        fun onGreenBallClick()
    }
}
