package com.zenvevio.free.lucky.step.base.cashout.netconfig.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** One withdrawal as the server keeps it; paymentStatus 1 applying, 2 success, 3 failed, 4 queued. */
@Keep
data class WithdrawRecordDTO(
    @SerializedName(value = "local_money") val localMoney: String,
    @SerializedName(value = "currency") val currency: String,
    @SerializedName(value = "payment_status") val paymentStatus: Int,
    @SerializedName(value = "timestamp") val timeStamp: Long,
)
