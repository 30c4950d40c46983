/*
 * Pairs a WithdrawDetailDTO.Gear with a payType and a collectCount for Gson. Only collectCount is
 * a var, so it can change after construction.
 */
package com.zenvevio.free.lucky.step.base.cashout.netconfig.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class WithdrawCollectData(

    @SerializedName(value = "gear") val gear: WithdrawDetailDTO.Gear,
    @SerializedName(value = "payType") val payType: String,
    // 可能需要修改的参数
    @SerializedName(value = "collectCount") var collectCount: Int,

)
