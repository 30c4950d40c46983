/*
 * Request body for one withdrawal: the chosen gear's bracket id with the pay type, account and
 * name, under snake-case JSON keys.
 */
package com.zenvevio.free.lucky.step.base.cashout.netconfig.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class WithdrawParam(
    @SerializedName(value = "bracket_id") val bracketId: Int,
    @SerializedName(value = "pay_type") val payType: String,
    @SerializedName(value = "account") val account: String,
    @SerializedName(value = "name") val name: String,
)
