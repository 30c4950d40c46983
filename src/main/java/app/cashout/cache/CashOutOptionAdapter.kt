/*
 * Splits channel_list on commas without trimming, so "a, b" gives "a" and " b". The identity
 * lambda and onOptionClick are handed to PayIconAdapter.
 */
package app.cashout.cache

import com.zenvevio.free.lucky.step.base.cashout.PayIconAdapter
import com.zenvevio.free.lucky.step.base.cashout.netconfig.bean.MoneyDetailDTO

/** The money pay channels of channel_list. */
class CashOutOptionAdapter(
    dto: MoneyDetailDTO,
    listener: OnOptionClickListener
) : PayIconAdapter<String>(dto.channelList.split(","), { it }, listener::onOptionClick) {

    interface OnOptionClickListener {
        fun onOptionClick(index: Int)
    }
}
