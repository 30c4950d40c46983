/*
 * Gson models of the withdraw detail response. @Keep and @SerializedName let reflection find each
 * field under its JSON key after shrinking.
 */
package com.zenvevio.free.lucky.step.base.cashout.netconfig.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * The bonus cash-out page: the gears on offer and the user's balance (in points), signed days,
 * server time and pay methods.
 */
@Keep
data class WithdrawDetailDTO(
    @SerializedName(value = "bracket_list") val bracketList: MutableList<Gear>,
    @SerializedName(value = "user_data") val userData: UserData,
) {
    /**
     * needSignDays above 0 adds the sign-in row in CashOutItemListAdapter. remanentFrequency is a
     * var, so the remaining count can be changed in place.
     */
    @Keep
    data class Gear(
        @SerializedName(value = "bracket_id") val bracketId: Int,
        @SerializedName(value = "balance") val balance: BigDecimal,
        @SerializedName(value = "currency") val currency: String,
        @SerializedName(value = "remanent_frequency") var remanentFrequency: Int,
        @SerializedName(value = "need_sign_days") val needSignDays: Int,
        @SerializedName(value = "daily_tasks") val dailyTasks: Int,
    )

    /**
     * balance is a var, so it can change after parsing; accounts feeds AccountAdapter.
     */
    @Keep
    data class UserData(
        @SerializedName(value = "balance") var balance: BigDecimal,
        @SerializedName(value = "signed_days") val signedDays: Int,
        @SerializedName(value = "timestamp") val timestamp: Long,
        @SerializedName(value = "accounts") val accounts: MutableList<Account>,
    )

    /**
     * type is the key for the pay-method icon in PayIconAdapter.
     */
    @Keep
    data class Account(
        // a PayType name
        @SerializedName(value = "type") val type: String,
        @SerializedName(value = "withdrawal_open") val withdrawalOpen: Boolean,
        @SerializedName(value = "is_show_edit") var isShowEdit: Boolean,
    )
}
