/*
 * Fetches withdrawal details and finds the lowest balance among their brackets. It stores that
 * balance as a long under "key_smallest_balance" and passes it to the optional callback. When the
 * bracket list is null the callback gets 0; when the list is empty nothing is stored and the
 * callback is not invoked.
 */
package app.minigame2

import app.cashout.cache.WithdrawRepository
import app.storage.PreferenceStore
import com.ss.baselib.base.util.LogUtil
import java.math.BigDecimal

class SmallestBalanceChecker {

    /**
     * Reading this before a non-empty response has arrived throws, since lateinit has no default.
     */
    lateinit var smallestBalance: BigDecimal

    fun interface Callback{
        fun onResult (smallestBalance: Long)
    }


    fun startCheck(callback: Callback? = null) {
        WithdrawRepository.getInstance().getWithdrawDetail { success, dto ->
            LogUtil.i("CoinGuideCheckUtil", "startCheck: ------ getData = $success")
            if (dto?.bracketList != null) {
                if (dto.bracketList!!.isNotEmpty()) {
                    smallestBalance = dto.bracketList!![0].balance
                    for (bracket in dto.bracketList!!) {
                        if (bracket.balance < smallestBalance) {
                            smallestBalance = bracket.balance
                        }
                    }
                    // Example: balances 5, 0.3 and 1 give a minimum of 0.3, which toLong truncates
                    // to 0 before it is stored and passed on.
                    PreferenceStore.getInstance().putLong("key_smallest_balance", smallestBalance.toLong())
                    callback?.onResult(smallestBalance.toLong())
                }
                return@getWithdrawDetail
            }
            callback?.onResult(0)
        }
    }

}
