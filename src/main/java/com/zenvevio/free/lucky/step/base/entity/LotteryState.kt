/*
 * Defines the three states that LotteryBean.getState returns, numbered from 1 rather than 0; the
 * source-retained @IntDef only lets lint flag other Int values.
 */
package com.zenvevio.free.lucky.step.base.entity

import androidx.annotation.IntDef

@IntDef(
    LotteryState.COLLECTING,
    LotteryState.FULL,
    LotteryState.REDEEMED
)
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.TYPE)
annotation class LotteryState {
    companion object {
        /**
         * 当前正在收集碎片
         */
        const val COLLECTING = 1

        /**
         * 当前碎片集齐且没有兑换
         */
        const val FULL = 2

        /**
         * 已兑换
         */
        const val REDEEMED = 3
    }
}
