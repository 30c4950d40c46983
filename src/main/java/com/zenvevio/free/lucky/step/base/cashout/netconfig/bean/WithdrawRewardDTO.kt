package com.zenvevio.free.lucky.step.base.cashout.netconfig.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/** The server's step reward, in bonus points. */
@Keep
data class WithdrawRewardDTO(
    @SerializedName(value = "rewards") val rewards: BigDecimal,
)
