/*
 * Immutable value holding an id, a lottery count and a fragment count.
 */
package com.zenvevio.free.lucky.step.base.module.redeem.lottery

import androidx.annotation.Keep

@Keep
data class PrizeLotteryData(
    val id: Int,
    val lotteryCount: Int,
    val fragmentCount: Int
)
