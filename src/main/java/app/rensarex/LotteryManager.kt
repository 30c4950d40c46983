/*
 * Keeps a cached list of the lottery entries stored through LotteryRepository, seeding 16 of them
 * on first use when the table is empty. Reads go through getLotteries, which loads the cache
 * lazily, and reloadLotteries picks up database changes. It also builds random six-character codes
 * for the prize tip text.
 */
package app.rensarex

import app.util.StringResHelper
import com.ss.baselib.base.util.AppUtils
import com.zenvevio.free.lucky.step.R
import com.zenvevio.free.lucky.step.base.entity.LotteryBean
import org.litepal.extension.saveAll
import kotlin.random.Random

/**
 * 抽奖系统业务编排层
 */
object LotteryManager {

    private var lotteries: List<LotteryBean>? = null

    /**
     * Runs on first access; a null result or existing rows skip seeding and leave the cache to
     * load lazily.
     */
    init {
        val stored = LotteryRepository.findAllLotteries()
        if (stored != null && stored.size == 0) {
            initLotteries()
        }
    }

    /**
     * Creates lotteryId 1 to 16, lets each fill its own inventory, then caches the list and saves
     * it in one batch.
     */
    private fun initLotteries() {
        val list = ArrayList<LotteryBean>()
        for (i in 1..16) {
            val lotteryBean = LotteryBean()
            lotteryBean.lotteryId = i
            lotteryBean.initInventory()
            list.add(lotteryBean)
        }
        lotteries = list
        list.saveAll<LotteryBean>()
    }

    /**
     * Each of the six positions is drawn uniformly from 36 digits and uppercase letters.
     */
    fun generateId(): String {
        // 生成6位 随机数
        val code = StringBuffer()
        val symbols = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"
        for (i in 0..5) {
            val symbol = symbols.getOrElse(Random.nextInt(symbols.length)) { '0' }
            code.append(symbol)
        }
        return code.toString()
    }

    fun findLottery(id: Int): LotteryBean? = LotteryRepository.findLottery(id.toLong())

    fun getLotteryName(id: Int): String {
        val list = getLotteries()
        for (bean in list) {
            // Matches on bean.id. An absent entry yields an empty string.
            if (bean.id == id) {
                return bean.getName()
            }
        }
        return ""
    }

    /**
     * A null query result is not cached, so this call returns a new empty list and the next call
     * queries again.
     */
    fun getLotteries(): List<LotteryBean> {
        if (lotteries == null) {
            lotteries = LotteryRepository.findAllLotteries()
        }
        return if (lotteries == null) ArrayList<LotteryBean>() else lotteries!!
    }

    fun getGotTipText(): String {
        val res = AppUtils.getApp().resources
        val names = res.getStringArray(R.array.lotteryProductNameArrays)
        return StringResHelper.getString(R.string.lottery_got_tip, generateId(), names.getOrElse(Random.nextInt(names.size)) { "MacBook Pro" })
    }

    fun hasPendingPrize(): Boolean {
        return getLotteries().any { it.getState() == 1 }
    }

    fun hasClaimedPrize(): Boolean {
        return getLotteries().any { it.getState() == 2 }
    }

    fun reloadLotteries() {
        lotteries = LotteryRepository.findAllLotteries()
    }
}
