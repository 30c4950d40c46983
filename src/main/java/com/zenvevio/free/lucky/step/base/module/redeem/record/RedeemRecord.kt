/*
 * Stores one prize redemption locally through LitePal, keyed by lottery ID, with a redeem time and
 * a status limited to the three constants below.
 */
package com.zenvevio.free.lucky.step.base.module.redeem.record

import androidx.annotation.IntDef
import androidx.annotation.Keep
import org.litepal.crud.LitePalSupport

/**
 * 领取红包的记录，存于本地 DB 持久化
 *
 * @property lotteryId 抽奖 ID
 */
@Keep
data class RedeemRecord(
  val lotteryId: Int,
  val redeemTime: Long,
  val redeemStatus: Int
) : LitePalSupport() {

  /**
   * It is declared outside the constructor, so it plays no part in the data class equals, hashCode
   * or copy.
   */
  private var id: Int = 0

  companion object {
    const val STATUS_FAIL = -1
    const val STATUS_IN_TRANSIT = 0
    const val STATUS_SUCCESS = 1

    @IntDef(STATUS_FAIL, STATUS_IN_TRANSIT, STATUS_SUCCESS)
    @Retention(AnnotationRetention.SOURCE)
    annotation class RedeemStatus
  }
}
