/*
 * Runs a prize draw and redemption flow, keeping its state in app preferences and in a record list
 * saved through LitePal. pickLotteryPrize chooses among prizes whose fragment count is below
 * LotteryBean.FRAGMENT_FULL. consumeLotteryTicket then spends a ticket, adds fragments and
 * advances the global draw count that steers the next pick. Draw and fragment counts for each
 * prize are stored as Gson JSON under one key per prize id. Saved receiving fields decide which
 * dialog opens.
 */
package app.redeem

import android.content.Context
import android.util.ArrayMap
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.zenvevio.free.lucky.step.base.entity.LotteryBean
import com.zenvevio.free.lucky.step.base.module.redeem.lottery.PrizeLotteryData
import com.zenvevio.free.lucky.step.base.module.redeem.receiving.EditReceivingInfoDialog
import com.zenvevio.free.lucky.step.base.module.redeem.receiving.ReceivingInfoDialog
import com.zenvevio.free.lucky.step.base.module.redeem.record.RedeemRecord
import app.prefs.AppPreferences
import app.util.TicketBalance
import app.rensarex.LotteryManager
import app.rensarex.LotteryRepository
import org.litepal.extension.saveAll

object RedeemManager {

    const val TAG = "RedeemMgr"

    private const val KEY_RECEIVING_USER_ID = "key_str_receiving_user_id"
    private const val KEY_RECEIVING_NAME = "key_str_receiving_name"
    private const val KEY_RECEIVING_TELEPHONE = "key_str_receiving_telephone"
    private const val KEY_RECEIVING_ADDRESS = "key_str_receiving_address"
    private const val KEY_TOTAL_LOTTERY_COUNT = "key_int_total_lottery_count"
    private const val KEY_FIRST_CLICK_REDEEM_BTN = "key_bool_first_click_redeem_btn"

    const val LOTTERY_STAGE_FIRST = 0
    const val LOTTERY_STAGE_SECOND = 1
    const val LOTTERY_STAGE_THIRD = 2

    /**
     * Built once, on first use, from each lottery whose stored fragment count is below full. After
     * that, only saveFragments changes it, by removing entries, so no prize returns while the
     * process lives.
     */
    private val canLotteryPrizeMap: ArrayMap<Int, LotteryBean> by lazy {
        ArrayMap<Int, LotteryBean>().apply {
            LotteryManager.getLotteries().forEach {
                val data = getPrizeLotteryData(it.id)
                if (data.fragmentCount < LotteryBean.FRAGMENT_FULL) {
                    put(it.id, it)
                }
            }
        }
    }

    /**
     * Loaded once, or empty if the repository returns null. saveRedeemRecord appends to it, and
     * getSortedRedeemRecords reorders it in place.
     */
    private val redeemRecordCache: MutableList<RedeemRecord> by lazy {
        LotteryRepository.findAllRedeemRecords()?.toMutableList() ?: ArrayList()
    }

    fun setFirstClickRedeemBtn(isFirst: Boolean) {
        AppPreferences.getInstance().putBoolean(KEY_FIRST_CLICK_REDEEM_BTN, isFirst)
    }

    fun isFirstClickRedeemBtn(): Boolean {
        return AppPreferences.getInstance().getBoolean(KEY_FIRST_CLICK_REDEEM_BTN, true)
    }

    fun setTotalLotteryCount(count: Int) {
        AppPreferences.getInstance().putInt(KEY_TOTAL_LOTTERY_COUNT, count)
    }

    fun getTotalLotteryCount(): Int {
        return AppPreferences.getInstance().getInt(KEY_TOTAL_LOTTERY_COUNT)
    }

    /**
     * Returns null only when the map is empty. Example with prizes 2 and 5 left: counts 0, 1 and 3
     * give prize 2, count 2 always gives 5, and any other count picks either one at random.
     */
    fun pickLotteryPrize(): LotteryBean? {
        if (canLotteryPrizeMap.isEmpty()) {
            return null
        }
        val totalLotteryCount = getTotalLotteryCount()
        var lotteryBean: LotteryBean? = null
        // Draws 0, 1 and 3 prefer prize 2; draw 2 avoids it when another prize is left
        when (totalLotteryCount) {
            0,
            1,
            3 -> {
                lotteryBean = canLotteryPrizeMap[2]
            }
        }
        if (lotteryBean == null) {
            // Map keys are prize ids, so a size of 2 or more guarantees that a prize other than id
            // 2 exists and the loop ends. With prize 2 alone, the else branch returns it.
            if (totalLotteryCount == 2 && canLotteryPrizeMap.size >= 2) {
                do {
                    val prize = canLotteryPrizeMap.values.random()
                    if (prize.id != 2) {
                        lotteryBean = prize
                        break
                    }
                } while (true)
            } else {
                lotteryBean = canLotteryPrizeMap.values.randomOrNull()
            }
        }
        return lotteryBean
    }

    /**
     * 获取对应奖品的中奖概率
     * 50 : 30 : 20
     */
    fun getLotteryChance(lotteryBean: LotteryBean): Int {
        // saveFragments raises lotteryCount by one for each draw of this prize, so the first draw
        // sees 50, the second 30 and every later one 20.
        val data = getPrizeLotteryData(lotteryBean.id)
        return when (data.lotteryCount) {
            0 -> 50
            1 -> 30
            else -> 20
        }
    }

    /**
     * Spends one ticket and records the fragments and this prize's draw count. It raises the
     * global count last, and the next pickLotteryPrize switches on that count.
     */
    fun consumeLotteryTicket(lotteryBean: LotteryBean, fragment: Int) {
        TicketBalance.setBalance(TicketBalance.getBalance() - 1)
        saveFragments(lotteryBean, fragment)
        setTotalLotteryCount(getTotalLotteryCount() + 1)
    }

    fun hasCanLotteryPrize(): Boolean {
        return canLotteryPrizeMap.isNotEmpty()
    }

    fun hasRedeemed(lotteryBean: LotteryBean): Boolean {
        return redeemRecordCache.any {
            it.lotteryId == lotteryBean.id
        }
    }

    /**
     * Stamps the current time with 0 as the third field, then saves the whole cache through
     * saveAll.
     */
    fun saveRedeemRecord(prizeBean: LotteryBean) {
        redeemRecordCache.add(RedeemRecord(prizeBean.id, currentTimeMillis(), 0))
        redeemRecordCache.saveAll()
    }

    private fun saveFragments(prizeBean: LotteryBean, fragments: Int) {
        val oldData = getPrizeLotteryData(prizeBean.id)
        // Clamped at full: an old count of FULL-1 plus 3 new fragments stores FULL.
        val newCount = (oldData.fragmentCount + fragments).coerceAtMost(LotteryBean.FRAGMENT_FULL)
        val newData = PrizeLotteryData(prizeBean.id, oldData.lotteryCount + 1, newCount)
        // The prize is removed before the save, so pickLotteryPrize stops offering it even if the
        // save below throws.
        if (newCount == LotteryBean.FRAGMENT_FULL) {
            canLotteryPrizeMap.remove(prizeBean.id)
        }
        try {
            prizeBean.fragmentsCount = newCount
            prizeBean.save()
            // The draw count is kept only in this JSON, while the fragment count is kept both here
            // and on the entity.
            AppPreferences.getInstance().putString(
                prizeDataKey(prizeBean.id), Gson().toJson(newData)
            )
        } catch (e: Exception) {
        }
    }

    /**
     * Falls back to a zero record for this id when Gson returns null or the JSON is malformed.
     */
    fun getPrizeLotteryData(prizeId: Int): PrizeLotteryData {
        val json = AppPreferences.getInstance().getString(prizeDataKey(prizeId))
        return try {
            Gson().fromJson(json, PrizeLotteryData::class.java)
                ?: PrizeLotteryData(prizeId, 0, 0)
        } catch (e: JsonSyntaxException) {
            PrizeLotteryData(prizeId, 0, 0)
        }
    }

    /**
     * Sorts the cache in place, oldest redeemTime first, and returns the cache itself, so later
     * saveRedeemRecord calls show up in the returned list.
     */
    fun getSortedRedeemRecords(): List<RedeemRecord> {
        redeemRecordCache.sortWith { o1, o2 ->
            o1.redeemTime.compareTo(o2.redeemTime)
        }
        return redeemRecordCache
    }

    private fun prizeDataKey(prizeId: Int): String {
        return "key_str_prize_${prizeId}_lottery_data"
    }

    /**
     * Creates and stores the id on the first empty read, so later reads return the same value
     * until setReceivingUserId replaces it.
     */
    fun getReceivingUserId(): String {
        var id = AppPreferences.getInstance().getString(KEY_RECEIVING_USER_ID)
        if (id.isNullOrEmpty()) {
            id = LotteryManager.generateId()
            AppPreferences.getInstance().putString(KEY_RECEIVING_USER_ID, id)
        }
        return id
    }

    fun setReceivingUserId(value: String) {
        AppPreferences.getInstance().putString(KEY_RECEIVING_USER_ID, value)
    }

    fun getReceivingName(): String {
        return AppPreferences.getInstance().getString(KEY_RECEIVING_NAME)
    }

    fun setReceivingName(value: String) {
        AppPreferences.getInstance().putString(KEY_RECEIVING_NAME, value)
    }

    fun getReceivingTelephone(): String {
        return AppPreferences.getInstance().getString(KEY_RECEIVING_TELEPHONE)
    }

    fun setTelephone(value: String) {
        AppPreferences.getInstance().putString(KEY_RECEIVING_TELEPHONE, value)
    }

    fun getReceivingAddress(): String {
        return AppPreferences.getInstance().getString(KEY_RECEIVING_ADDRESS)
    }

    fun setReceivingAddress(value: String) {
        AppPreferences.getInstance().putString(KEY_RECEIVING_ADDRESS, value)
    }

    /**
     * The user id is not checked; only name, telephone and address must be non-empty.
     */
    private fun isReceivingInfoComplete(): Boolean {
        return getReceivingName().isNotEmpty() && getReceivingTelephone().isNotEmpty() && getReceivingAddress().isNotEmpty()
    }

    /**
     * Passes entrance and lottery unchanged to whichever dialog isReceivingInfoComplete selects.
     */
    fun showReceivingInfoDialog(context: Context, entrance: Int, lottery: LotteryBean? = null) {
        if (isReceivingInfoComplete()) {
            ReceivingInfoDialog(
                context, entrance, lottery
            ).show()
        } else {
            EditReceivingInfoDialog(context, entrance, lottery).show()
        }
    }


    private fun currentTimeMillis() = System.currentTimeMillis()

    /**
     * SOURCE retention drops this annotation at compile time.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class RedeemMarker
}
