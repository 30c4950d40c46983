/*
 * Lists four prize levels as lint-checked Int constants ordered 0 to 3; LotteryBean.getLevel
 * produces them, and the probability, label, colours and stock are then chosen from them.
 */
package com.zenvevio.free.lucky.step.base.entity

import androidx.annotation.IntDef

@IntDef(
    LotteryLevel.GENERAL,
    LotteryLevel.RARE,
    LotteryLevel.EPIC,
    LotteryLevel.MYTH
)
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.TYPE)
annotation class LotteryLevel {
    companion object {
        /** 普通 **/
        const val GENERAL = 0
        /** 稀有 **/
        const val RARE = 1
        /** 史诗 **/
        const val EPIC = 2
        /** 神话 **/
        const val MYTH = 3
    }
}
