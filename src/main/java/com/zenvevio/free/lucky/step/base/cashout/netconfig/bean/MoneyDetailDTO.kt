package com.zenvevio.free.lucky.step.base.cashout.netconfig.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * channelList holds the raw "channel_list" string. Gson does not parse it into a list here.
 */
@Keep
data class MoneyDetailDTO(
    @SerializedName(value = "channel_list") val channelList :String,
    // 汇率
    @SerializedName(value = "exchange_rate") val exchangeRate: Double,
    // 货币符号
    @SerializedName(value= "currency_symbol") val currencySymbol: String,
    @SerializedName(value= "timestamp") val timeStamp: Long,
    // 签到配置
    @SerializedName(value= "sign_day_list") val signDayList: List<Int>,
)
