/*
 * Thin LitePal queries over the lottery and redeem record tables; find returns null when no row
 * has the id.
 */
package app.rensarex

import com.zenvevio.free.lucky.step.base.entity.LotteryBean
import com.zenvevio.free.lucky.step.base.module.redeem.record.RedeemRecord
import org.litepal.LitePal

/**
 * 抽奖数据访问层
 */
object LotteryRepository {

    fun findAllLotteries(): List<LotteryBean>? = LitePal.findAll(LotteryBean::class.java)

    fun findLottery(id: Long): LotteryBean? = LitePal.find(LotteryBean::class.java, id)

    fun findAllRedeemRecords(): List<RedeemRecord>? = LitePal.findAll(RedeemRecord::class.java)
}
