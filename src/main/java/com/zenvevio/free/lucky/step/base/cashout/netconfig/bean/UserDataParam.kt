/*
 * Holds country, time zone and user level under Gson keys, and userLevel is 0 when a caller omits
 * it.
 */
package com.zenvevio.free.lucky.step.base.cashout.netconfig.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UserDataParam(
    @SerializedName(value = "country") val country: String,
    @SerializedName(value = "time_zone") val timeZone: String,
    @SerializedName(value = "user_level") val userLevel: Int = 0


)
