/*
 * Turns a withdraw detail's gears into a selectable grid. bind stores the data and sets a
 * main-thread timer for the next local midnight. A click moves selectedPosition and rebinds every
 * item, and the item count grows by one when the selected gear needs sign-in days. release cancels
 * the timer.
 */
package com.zenvevio.free.lucky.step.base.cashout

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.cashout.cache.AmountFormatter
import app.cashout.cache.GearItemViewHolder
import app.cashout.cache.SignDaysViewHolder
import com.ss.baselib.base.util.TimeUtils
import com.zenvevio.free.lucky.step.R
import com.zenvevio.free.lucky.step.base.cashout.netconfig.bean.WithdrawDetailDTO
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * The withdraw gears, three to a row, and under them a full-width row (view type 2) with the
 * selected gear's sign-in requirement. Hears the day end (next midnight) through OnFinishListener.
 */
class CashOutItemListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Set only by bind; the sign row reads it, which works because that row can appear only once
     * gears have been bound.
     */
    private var userData: WithdrawDetailDTO.UserData? = null
    private var gears: MutableList<WithdrawDetailDTO.Gear> = mutableListOf()
    /**
     * Starts at 0, the first gear; neither bind nor removeGear resets it.
     */
    var selectedPosition = 0
    private var finishListener: OnFinishListener? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * A single Runnable instance, so removeCallbacks can find and cancel it.
     */
    private val dayEnd = Runnable { finishListener?.onFinish() }

    fun bind(userData: WithdrawDetailDTO.UserData, gears: MutableList<WithdrawDetailDTO.Gear>) {
        this.userData = userData
        this.gears = gears
        notifyDataSetChanged()
        handler.removeCallbacks(dayEnd)
        val now = System.currentTimeMillis()
        // The delay runs to the next local midnight: at 22:30 it is 1.5 h, or 5,400,000 ms.
        // Removing first keeps only one timer pending across rebinds.
        handler.postDelayed(dayEnd, TimeUtils.getTodayBeginTime(now) + 86400000L - now)
    }

    fun getSelectedGear(): WithdrawDetailDTO.Gear? = gears.getOrNull(selectedPosition)

    fun removeGear(gear: WithdrawDetailDTO.Gear) {
        // Removes the first gear that is data-class equal and does not notify, so the caller must
        // refresh the list.
        gears.remove(gear)
    }

    fun setOnFinishListener(listener: OnFinishListener) {
        finishListener = listener
    }

    fun release() {
        handler.removeCallbacks(dayEnd)
    }

    private fun showsSignRow() = (getSelectedGear()?.needSignDays ?: 0) > 0

    /**
     * Three gears, with the selected one needing 5 sign-in days, give 4 items; the last, at
     * position 3, is the sign row.
     */
    override fun getItemCount() = gears.size + if (showsSignRow()) 1 else 0

    override fun getItemViewType(position: Int) = if (position == gears.size) 2 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 2) {
            SignDaysViewHolder(inflater.inflate(R.layout.item_withdraw_sign_days, parent, false))
        } else {
            GearItemViewHolder(inflater.inflate(R.layout.item_withdraw_gear, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val context = holder.itemView.context
        if (holder is SignDaysViewHolder) {
            val need = getSelectedGear()!!.needSignDays
            holder.signDaysText.text = context.getString(
                R.string.withdraw_sign_days, minOf(userData!!.signedDays, need), need
            )
            return
        }
        holder as GearItemViewHolder
        val gear = gears[position]
        // The balance is divided by 100 to two decimals, rounding down: 12345.6 becomes 123.45.
        holder.amountText.text = String.format(
            "%s%s", gear.currency,
            AmountFormatter.formatAmount(gear.balance.divide(BigDecimal(100), 2, RoundingMode.FLOOR))
        )
        holder.remainTimesText.text = context.getString(R.string.withdraw_remain_times, gear.remanentFrequency)
        val selected = position == selectedPosition
        holder.gearBackground.isSelected = selected
        holder.selectIcon.visibility = if (selected) View.VISIBLE else View.INVISIBLE
        holder.tickIcon.visibility = if (gear.remanentFrequency <= 0) View.VISIBLE else View.INVISIBLE
        holder.itemView.setOnClickListener {
            // The position is read at click time. The full refresh redraws the old and new
            // selection and adds or drops the sign row.
            selectedPosition = holder.bindingAdapterPosition
            notifyDataSetChanged()
        }
    }

    interface OnFinishListener {
        fun onFinish()
    }
}
