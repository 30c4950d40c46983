/*
 * Keeps the cash-out feature's state in PreferenceStore: balances, bonus totals, sign-in state,
 * queue numbers, per-pay-type accounts and withdraw collect tasks. No property caches anything, so
 * every get reads the store and every set writes it at once. The one instance comes from a
 * synchronized lazy in the companion, and every accessor returns that same object. Collect tasks
 * round-trip as Gson JSON: advanceCollectCount loads them, changes them and saves the whole list
 * back. The pay-type helpers give each PayType its matching example text, keystroke filter,
 * keyboard type and validation regex.
 */
package app.cashout.cache

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import androidx.annotation.DrawableRes
import app.rensarex.DailyTaskHelper
import com.ss.baselib.base.stat.Analytics
import app.storage.PreferenceStore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ss.baselib.base.util.TimeUtils
import com.zenvevio.free.lucky.step.R
import com.zenvevio.free.lucky.step.base.cashout.CashOutStatEvent
import com.zenvevio.free.lucky.step.base.cashout.PayType
import com.zenvevio.free.lucky.step.base.cashout.netconfig.bean.WithdrawCollectData
import java.math.BigDecimal
import java.util.Date
import java.util.LinkedList
import java.util.Locale

/**
 * The private constructor means the companion's lazy block is the only place an instance is
 * created.
 */
class CashOutCache private constructor() {
    companion object {
        /**
         * These key strings are what the store keeps on disk; renaming one orphans the saved value
         * and its getter falls back to its default.
         */
        const val TIMESTAMP_KEY = "key_timestamp"
        const val BALANCE_7_KEY = "key_banlance_7"
        const val BALANCE_14_KEY = "key_banlance_14"
        const val BALANCE_28_KEY = "key_banlance_28"
        const val QUEUE_NUM_KEY = "key_queue_num"
        const val EMPTY_KEY = ""
        const val WITHDRAW_GEAR_COLLECT_TASK_KEY = "key_withdraw_gear_collect_task"
        const val EVER_GOT_USER_DATA_KEY = "key_ever_got_user_data"
        const val NEW_CASH_OUT_USER_KEY = "key_new_cash_out_user"
        const val SHOW_CHEST_FORM_TIMES_KEY = "key_show_chest_form_times"
        const val NEED_GUIDE_CASHOUT_KEY = "key_need_guide_cashout"
        const val TODAY_SHOW_CHEST_AD_TIMES_KEY = "key_today_show_chest_ad_times"
        const val LAST_CHEST_AD_DAY_KEY = "key_last_chest_ad_day"
        const val BONUS_KEY = "key_bonus"
        const val RL_KEY = "key_rl"
        const val ADDUP_BONUS_KEY = "key_addup_bonus"
        const val PASS_LEVEL_KEY = "key_pass_level"

        /**
         * The account and name keys are suffixes: each is appended to payType.name, so every pay
         * type gets its own set of keys.
         */
        const val ACCOUNT_KEY = "key_account"
        const val MONEY_ACCOUNT_KEY = "key_money_account"
        const val PAY_NAME_KEY = "key_pay_name"
        const val PAY_MONEY_NAME_KEY = "key_pay_money_name"
        const val CURRENCY_SYMBOL_KEY = "key_currency_symbol"
        const val SIGN_SUCCESS_KEY = "key_sign_success"
        const val SIGN_NUM_KEY = "key_sign_num"
        const val SIGN_TIME_KEY = "key_sign_time"
        const val MONEY_EXCHANGE_KEY = "key_money_exchange"
        const val QUEUE_NUM_ONE_KEY = "key_queue_num_one"
        const val QUEUE_NUM_TWO_KEY = "key_queue_num_two"
        const val QUEUE_NUM_THREE_KEY = "key_queue_num_three"
        const val QUEUE_LIST_KEY = "key_queue_list"

        @get:JvmName("lazyInstance")
        val instance: CashOutCache by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            CashOutCache()
        }

        /**
         * getInstance, getInstanceLazy, INSTANCE and CashOutPrefsHolder.getInstance all return the
         * same lazy instance.
         */
        @JvmStatic
        fun getInstance() = instance

        @JvmStatic
        fun getInstanceLazy() = instance

        val INSTANCE: CashOutCache get() = instance

        /**
         * Exposes the companion object as a static field for Java callers.
         */
        @JvmField
        val COMPANION = this
    }

    /**
     * Holds no state of its own and only forwards to the companion's instance.
     */
    object CashOutPrefsHolder {
        fun getInstance() = instance
    }

    /**
     * Read only by isSupportedPayType.
     */
    private val supportedPayTypes = listOf(
        PayType.JAZZCASH,
        PayType.EASYPAISA,
        PayType.BKASH,
        PayType.GOPAY,
        PayType.OVO,
        PayType.VISA,
        PayType.MASTERCARD
    )

    var timestamp: Int
        get() = PreferenceStore.getInstance().getInt(TIMESTAMP_KEY, 0)
        set(timestamp) {
            PreferenceStore.getInstance().putInt(TIMESTAMP_KEY, timestamp)
        }

    /**
     * The default is returned until a value is first written. The same holds for balance14 and
     * balance28.
     */
    var balance7: Int
        get() = PreferenceStore.getInstance().getInt(BALANCE_7_KEY, 700000)
        set(balance7) {
            PreferenceStore.getInstance().putInt(BALANCE_7_KEY, balance7)
        }

    var balance14: Int
        get() = PreferenceStore.getInstance().getInt(BALANCE_14_KEY, 1400000)
        set(balance14) {
            PreferenceStore.getInstance().putInt(BALANCE_14_KEY, balance14)
        }

    var balance28: Int
        get() = PreferenceStore.getInstance().getInt(BALANCE_28_KEY, 2800000)
        set(balance28) {
            PreferenceStore.getInstance().putInt(BALANCE_28_KEY, balance28)
        }

    var queueNum: Int
        get() = PreferenceStore.getInstance().getInt(QUEUE_NUM_KEY, 0)
        set(queueNum) {
            PreferenceStore.getInstance().putInt(QUEUE_NUM_KEY, queueNum)
        }

    // stored under the empty key
    var withdrawAmount: Int
        get() = PreferenceStore.getInstance().getInt(EMPTY_KEY, 0)
        set(withdrawAmount) {
            PreferenceStore.getInstance().putInt(EMPTY_KEY, withdrawAmount)
        }

    /** The bonus as the server last reported it; one value with [bonus]. */
    var balance: BigDecimal
        get() = bonus
        set(balance) {
            bonus = balance
        }

    /**
     * Stored as a string so the exact decimal survives. For example, 1.50 is written as "1.50" and
     * read back with scale 2. BigDecimal(String) throws if the stored text is not a number; the
     * default "0" reads as zero.
     */
    var bonus: BigDecimal
        get() = BigDecimal(PreferenceStore.getInstance().getString(BONUS_KEY, "0"))
        set(bonus) {
            PreferenceStore.getInstance().putString(BONUS_KEY, bonus.toString())
        }

    /**
     * A new BigDecimal of 100 is built on every read.
     */
    val hundred: BigDecimal
        get() = BigDecimal.valueOf(100)
    /**
     * Uses the same string round-trip as bonus, but under its own key.
     */
    var addupBonus: BigDecimal
        get() = BigDecimal(PreferenceStore.getInstance().getString(ADDUP_BONUS_KEY, "0"))
        set(addupBonus) {
            PreferenceStore.getInstance().putString(ADDUP_BONUS_KEY, addupBonus.toString())
        }

    /**
     * Uses the same string round-trip and the same "0" default as bonus.
     */
    var rl: BigDecimal
        get() = BigDecimal(PreferenceStore.getInstance().getString(RL_KEY, "0"))
        set(rl) {
            PreferenceStore.getInstance().putString(RL_KEY, rl.toString())
        }

    var passLevel: Int
        get() = PreferenceStore.getInstance().getInt(PASS_LEVEL_KEY, 0)
        set(passLevel) {
            PreferenceStore.getInstance().putInt(PASS_LEVEL_KEY, passLevel)
        }

    /**
     * Each call overwrites both values for this pay type only; accounts saved for other pay types
     * are left as they are.
     */
    fun saveAccount(payType: PayType, account: String, payName: String? = null) {
        PreferenceStore.getInstance().putString(payType.name + ACCOUNT_KEY, account)
        PreferenceStore.getInstance().putString(payType.name + PAY_NAME_KEY, payName)
    }

    /**
     * Uses different key suffixes from saveAccount, so a pay type can hold both accounts at once
     * without one overwriting the other.
     */
    fun saveMoneyAccount(payType: PayType, account: String, payName: String? = null) {
        PreferenceStore.getInstance().putString(payType.name + MONEY_ACCOUNT_KEY, account)
        PreferenceStore.getInstance().putString(payType.name + PAY_MONEY_NAME_KEY, payName)
    }

    /**
     * Returns "" when nothing has been saved for this pay type; getPayName, getPayMoneyName and
     * getMoneyAccount do the same.
     */
    fun getPayAccount(payType: PayType): String = PreferenceStore.getInstance().getString(payType.name + ACCOUNT_KEY, "")

    fun getPayName(payType: PayType): String = PreferenceStore.getInstance().getString(payType.name + PAY_NAME_KEY, "")

    fun getPayMoneyName(payType: PayType): String = PreferenceStore.getInstance().getString(payType.name + PAY_MONEY_NAME_KEY, "")

    fun getMoneyAccount(payType: PayType): String  = PreferenceStore.getInstance().getString(payType.name + MONEY_ACCOUNT_KEY, "")

    var currencySymbol: String
        get() = PreferenceStore.getInstance().getString(CURRENCY_SYMBOL_KEY, "")
        set(currencySymbol) {
            PreferenceStore.getInstance().putString(CURRENCY_SYMBOL_KEY, currencySymbol)
        }

    /**
     * Reads and writes the same key as isSignSuccess. The setter is renamed because both
     * properties would otherwise produce a Java setter named setSignSuccess.
     */
    var signSuccess: Boolean
        get() = isSignSuccess
        @JvmName("putSignSuccess") set(signSuccess) {
            isSignSuccess = signSuccess
        }

    var isSignSuccess: Boolean
        get() = PreferenceStore.getInstance().getBoolean(SIGN_SUCCESS_KEY, false)
        set(isSignSuccess) {
            PreferenceStore.getInstance().putBoolean(SIGN_SUCCESS_KEY, isSignSuccess)
        }

    var signNum: Int
        /**
         * The getter is renamed so it does not clash with the explicit getSignNum() function
         * below.
         */
        @JvmName("signNumValue") get() = PreferenceStore.getInstance().getInt(SIGN_NUM_KEY, 0)
        set(signNum) {
            PreferenceStore.getInstance().putInt(SIGN_NUM_KEY, signNum)
        }

    fun getSignNum() = signNum

    /** The money exchange rate under the name the task page and the money dialog read. */
    val exchangeMoneyRatio: String
        get() = moneyExchange

    var moneyExchange: String
        get() = PreferenceStore.getInstance().getString(MONEY_EXCHANGE_KEY, "")
        set(moneyExchange) {
            PreferenceStore.getInstance().putString(MONEY_EXCHANGE_KEY, moneyExchange)
        }

    var queueNumOne: Int
        get() = PreferenceStore.getInstance().getInt(QUEUE_NUM_ONE_KEY, 0)
        set(queueNumOne) {
            PreferenceStore.getInstance().putInt(QUEUE_NUM_ONE_KEY, queueNumOne)
        }

    var queueNumTwo: Int
        get() = PreferenceStore.getInstance().getInt(QUEUE_NUM_TWO_KEY, 0)
        set(queueNumTwo) {
            PreferenceStore.getInstance().putInt(QUEUE_NUM_TWO_KEY, queueNumTwo)
        }

    var queueNumThree: Int
        get() = PreferenceStore.getInstance().getInt(QUEUE_NUM_THREE_KEY, 0)
        set(queueNumThree) {
            PreferenceStore.getInstance().putInt(QUEUE_NUM_THREE_KEY, queueNumThree)
        }

    var queueList: String
        get() = PreferenceStore.getInstance().getString(QUEUE_LIST_KEY, "")
        set(queueList) {
            PreferenceStore.getInstance().putString(QUEUE_LIST_KEY, queueList)
        }

    /**
     * Holds epoch milliseconds, because checkSignOnSameDay wraps it in Date; 0 means no sign-in
     * has been recorded.
     */
    var signTime: Long
        get() = PreferenceStore.getInstance().getLong(SIGN_TIME_KEY, 0L)
        set(signTime) {
            PreferenceStore.getInstance().putLong(SIGN_TIME_KEY, signTime)
        }

    /**
     * Rewrites SIGN_SUCCESS_KEY on every call, so isSignSuccess reflects the most recent check. A
     * zero sign time gives false. A sign time on the same day as now gives true. Any earlier day
     * gives false and also clears the daily sign tag. For example, a sign-in at 09:00 checked at
     * 22:00 the same day returns true; checking it the next morning returns false.
     */
    fun checkSignOnSameDay(now: Long): Boolean {
        val lastSignTime = PreferenceStore.getInstance().getLong(SIGN_TIME_KEY, 0L)
        if (lastSignTime == 0L) {
            PreferenceStore.getInstance().putBoolean(SIGN_SUCCESS_KEY, false)
            return false
        }
        return if (TimeUtils.isSameDay(Date(now), Date(lastSignTime))) {
            PreferenceStore.getInstance().putBoolean(SIGN_SUCCESS_KEY, true)
            true
        } else {
            PreferenceStore.getInstance().putBoolean(SIGN_SUCCESS_KEY, false)
            DailyTaskHelper.clearSignTag()
            false
        }
    }

    /**
     * A read-add-write against the store. For example, a stored "1.5" plus 0.25 is saved as
     * "1.75". A negative argument lowers the bonus.
     */
    fun addBonus(add: BigDecimal) {
        bonus = bonus.add(add)
    }

    /**
     * Another name for addBonus.
     */
    fun addRewards(rewards: BigDecimal) = addBonus(rewards)

    /**
     * Each read parses the stored JSON into a new list. Changes to that list persist only when it
     * is passed to saveWithdrawTasks. A blank or absent value gives an empty LinkedList.
     */
    val withdrawGearCollectTasks: MutableList<WithdrawCollectData> get() {
        val withdrawGearCollectTaskStr = PreferenceStore.getInstance().getString(
            WITHDRAW_GEAR_COLLECT_TASK_KEY, ""
        )
        if (withdrawGearCollectTaskStr.isNullOrBlank()) {
            return LinkedList<WithdrawCollectData>()
        }
        try {
            val dataList = Gson().fromJson<MutableList<WithdrawCollectData>>(
                withdrawGearCollectTaskStr, object :
                    TypeToken<MutableList<WithdrawCollectData>>() {}.type
            )
            // If parsing throws, the exception is swallowed and the empty list below is returned
            // instead.
            return dataList
        } catch (e: Exception) {
        }
        return LinkedList<WithdrawCollectData>()
    }

    /**
     * If toJson throws, "" is stored. The getter reads "" back as an empty list, so the saved
     * tasks are replaced by none.
     */
    fun saveWithdrawTasks(value: List<WithdrawCollectData>) {
        val string = try {
            Gson().toJson(value)
        } catch (e: Exception) {
            ""
        }
        PreferenceStore.getInstance().putString(
            WITHDRAW_GEAR_COLLECT_TASK_KEY, string
        )
    }

    /**
     * Tasks with dailyTasks above zero gain count; the rest are dropped, and the list is saved.
     * The event fires only when collectCount lands exactly on dailyTasks. For example, with
     * dailyTasks 3 and collectCount 2, one call reaches 3 and fires the event. The next call
     * reaches 4 and fires nothing. A count of 2 from 2 jumps to 4 and never fires.
     */
    fun advanceCollectCount(count: Int = 1) {
        val tasks = withdrawGearCollectTasks
        // An empty list returns here without writing to the store.
        if (tasks.isEmpty()) {
            return
        }
        val iterator = tasks.iterator()
        while (iterator.hasNext()) {
            val task = iterator.next()
            if (task.gear.dailyTasks > 0) {
                task.collectCount += count
                if (task.collectCount == task.gear.dailyTasks) {
                    Analytics.trackEvent(
                        CashOutStatEvent.first_verifying_done.toString(),
                        task.gear.dailyTasks.toString()
                    )
                }
            } else {
                // Removing through the iterator is needed here, because removing from the list
                // directly inside this loop would throw ConcurrentModificationException.
                iterator.remove()
            }
        }
        saveWithdrawTasks(tasks)
    }

    fun isEverGotUserData() : Boolean {
        return PreferenceStore.getInstance().getBoolean(EVER_GOT_USER_DATA_KEY, false)
    }
    fun setEverGotUserData(isEver: Boolean) {
        PreferenceStore.getInstance().putBoolean(EVER_GOT_USER_DATA_KEY, isEver)
    }

    fun setNewCashOutUser(isNew: Boolean) {
        PreferenceStore.getInstance().putBoolean(NEW_CASH_OUT_USER_KEY, isNew)
    }

    fun isNewCashOutUser() : Boolean {
        return PreferenceStore.getInstance().getBoolean(NEW_CASH_OUT_USER_KEY, false)
    }

    /**
     * Defaults to true, so the guide is requested until something writes false.
     */
    var isNeedGuideCashout: Boolean
        get() = PreferenceStore.getInstance().getBoolean(NEED_GUIDE_CASHOUT_KEY, true)
        set(needGuide) {
            PreferenceStore.getInstance().putBoolean(NEED_GUIDE_CASHOUT_KEY, needGuide)
        }

    @DrawableRes
    fun getPayMethodIcon(name: String?): Int {
        if (name == null) {
            return -1
        }
        // Locale.ROOT makes the match case-insensitive whatever the device locale is, so any
        // casing of a listed name finds its drawable.
        when (name.lowercase(Locale.ROOT)) {
            "mastercard" -> {
                return R.drawable.pay_method_mastercard
            }
            "rabbitlinepay" -> {
                return R.drawable.pay_method_rabbit_line_pay
            }
            "surecash" -> {
                return R.drawable.pay_method_surecash
            }
            "airpay" -> {
                return R.drawable.pay_method_airpay
            }
            "onecard" -> {
                return R.drawable.pay_method_onecard
            }
            "emoney" -> {
                return R.drawable.pay_method_e_money
            }
            "samsungpay" -> {
                return R.drawable.pay_method_samsungpay
            }
            "jkopay" -> {
                return R.drawable.pay_method_jkopay
            }
            "kbzpay" -> {
                return R.drawable.pay_method_kbzpay
            }
            "lazada" -> {
                return R.drawable.pay_method_lazada
            }
            "papara" -> {
                return R.drawable.pay_method_papara
            }
            "paypal" -> {
                return R.drawable.pay_method_paypal
            }
            "paypay" -> {
                return R.drawable.pay_method_paypay
            }
            "picpay" -> {
                return R.drawable.pay_method_picpay
            }
            "shopee" -> {
                return R.drawable.pay_method_shopee
            }
            "yoomoney" -> {
                return R.drawable.pay_method_yoomoney
            }
            "touchngo" -> {
                return R.drawable.pay_method_touchngo
            }
            "pagbank" -> {
                return R.drawable.pay_method_pagbank
            }
            "paymaya" -> {
                return R.drawable.pay_method_paymaya
            }
            "mobikwik" -> {
                return R.drawable.pay_method_mobikwik
            }
            "viettelmoney" -> {
                return R.drawable.pay_method_viettel_money
            }
            "zalopay" -> {
                return R.drawable.pay_method_zalo_pay
            }
            "jazzcash" -> {
                return R.drawable.pay_method_jazzcash
            }
            "yandexmoney" -> {
                return R.drawable.pay_method_yandex_money
            }
            "ovo" -> {
                return R.drawable.pay_method_ovo
            }
            "pix" -> {
                return R.drawable.pay_method_pix
            }
            "dana" -> {
                return R.drawable.pay_method_dana
            }
            "momo" -> {
                return R.drawable.pay_method_momo
            }
            "qiwi" -> {
                return R.drawable.pay_method_qiwi
            }
            "toss" -> {
                return R.drawable.pay_method_toss
            }
            "visa" -> {
                return R.drawable.pay_method_visa
            }
            "bkash" -> {
                return R.drawable.pay_method_bkash
            }
            "boost" -> {
                return R.drawable.pay_method_boost
            }
            "ezpay" -> {
                return R.drawable.pay_method_ezpay
            }
            "gcash" -> {
                return R.drawable.pay_method_gcash
            }
            "gopay" -> {
                return R.drawable.pay_method_gopay
            }
            "payby" -> {
                return R.drawable.pay_method_payby
            }
            "payit" -> {
                return R.drawable.pay_method_payit
            }
            "paytm" -> {
                return R.drawable.pay_method_paytm
            }
            "pipay" -> {
                return R.drawable.pay_method_pi_pay
            }
            "payumoney" -> {
                return R.drawable.pay_method_payumoney
            }
            "linepay" -> {
                return R.drawable.pay_method_linepay
            }
            "grabpay" -> {
                return R.drawable.pay_method_grab
            }
            "kakaopay" -> {
                return R.drawable.pay_method_kakaopay
            }
            "wavepay" -> {
                return R.drawable.pay_method_wavepay
            }
            "truemoney" -> {
                return R.drawable.pay_method_truemoney
            }
            "rockets" -> {
                return R.drawable.pay_method_rocket
            }
            "rakutenpay" -> {
                return R.drawable.pay_method_rakuten_pay
            }
            "easypaisa" -> {
                return R.drawable.pay_method_easypaisa
            }
        }
        // -1 is returned for null and for unlisted names. It is not a drawable id, so callers must
        // check for it before using the result.
        return -1
    }

    fun getNameExample(context: Context, payType: PayType) : String {
        val example = when (payType) {
            PayType.BKASH -> R.string.withdraw_name_example2
            PayType.VISA, PayType.MASTERCARD, PayType.GOPAY, PayType.OVO -> R.string.withdraw_name_example3
            else -> R.string.withdraw_name_example1
        }
        // Joins the shared example prefix and the chosen text with no separator in between.
        return String.format("%s%s", context.getString(R.string.example), context.getString(example))
    }

    fun getAccountExample(context: Context, payType: PayType) : String {
        // The example6 group matches validateAccount's email-or-digits group, and the example5
        // group matches its email-only group. Keep these in step when adding a pay type.
        val example = when (payType) {
            PayType.PAYBY -> R.string.withdraw_account_example4
            PayType.PIX, PayType.PICPAY, PayType.YANDEXMONEY, PayType.RABBITLINEPAY, PayType.AIRPAY, PayType.BOOST,
            PayType.GRABPAY, PayType.PAYIT, PayType.ONECARD, PayType.PAYMAYA, PayType.GCASH, PayType.PAYPAY,
            PayType.RAKUTENPAY, PayType.JKOPAY, PayType.EZPAY, PayType.PAYUMONEY, PayType.MOBIKWIK, PayType.KAKAOPAY,
            PayType.TOSS, PayType.SAMSUNGPAY, PayType.ROCKETS, PayType.SURECASH, PayType.WAVEPAY, PayType.KBZPAY,
            PayType.LAZADA, PayType.EMONEY, PayType.PIPAY, PayType.MOMO, PayType.ZALOPAY, PayType.VIETTELMONEY -> R.string.withdraw_account_example6
            PayType.PAGBANK, PayType.LINEPAY, PayType.PAYPAL -> R.string.withdraw_account_example5
            PayType.YOOMONEY -> R.string.withdraw_account_example3
            PayType.DANA, PayType.SHOPEE -> R.string.withdraw_account_example2
            PayType.PAYTM -> R.string.withdraw_account_example7
            PayType.PAPARA -> R.string.withdraw_account_example8
            PayType.QIWI -> R.string.withdraw_account_example9
            PayType.TOUCHNGO -> R.string.withdraw_account_example10
            PayType.JAZZCASH, PayType.EASYPAISA -> R.string.withdraw_account_example11
            PayType.VISA -> R.string.withdraw_account_example12
            PayType.MASTERCARD -> R.string.withdraw_account_example13
            else -> R.string.withdraw_account_example1
        }
        return String.format("%s%s", context.getString(R.string.example), context.getString(example))
    }

    // keeps letters and whitespace; digits, '-' and '.' only for a few wallets
    fun getInputFilter(payType: PayType): InputFilter {
        // dest, dstart and dend go unused, so only the newly inserted text is filtered, never what
        // is already in the field. payType is captured when the filter is created, so each pay
        // type needs its own filter.
        val filter =
            InputFilter { source, start, end, dest, dstart, dend ->
                val filteredStringBuilder = StringBuilder()
                for (i in start until end) {
                    val c = source[i]

                    if (Character.isLetter(c) || c.isWhitespace()) {
                        filteredStringBuilder.append(c)
                    } else if (payType == PayType.JAZZCASH || payType == PayType.EASYPAISA || payType == PayType.BKASH) {
                        if (Character.isDigit(c) || c == '-' || c == '.') {
                            filteredStringBuilder.append(c)
                        }
                    }
                }
                // Equal lengths mean no character was dropped. Returning null then keeps the
                // original input, for example when the typed text is all letters. Otherwise the
                // kept characters replace the inserted range; for a pay type outside the three
                // listed, typed "ab1" becomes "ab".
                if (filteredStringBuilder.length == end - start) {
                    return@InputFilter null
                } else {
                    return@InputFilter filteredStringBuilder.toString()
                }
            }
        return filter
    }

    fun validateAccount(payType: PayType, account: String) : Boolean {
        val pattern = when (payType) {
            PayType.PAGBANK, PayType.LINEPAY, PayType.PAYPAL -> "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$"

            PayType.PAYBY -> "^\\+\\d{2,}-\\d{6,}$"

            PayType.PAPARA -> "^(PL)?\\d{6,}$"

            PayType.PIX, PayType.PICPAY, PayType.YANDEXMONEY, PayType.RABBITLINEPAY, PayType.AIRPAY, PayType.BOOST,
            PayType.GRABPAY, PayType.PAYIT, PayType.ONECARD, PayType.PAYMAYA, PayType.GCASH, PayType.PAYPAY,
            PayType.RAKUTENPAY, PayType.JKOPAY, PayType.EZPAY, PayType.PAYUMONEY, PayType.MOBIKWIK, PayType.KAKAOPAY,
            PayType.TOSS, PayType.SAMSUNGPAY, PayType.ROCKETS, PayType.SURECASH, PayType.WAVEPAY, PayType.KBZPAY,
            PayType.LAZADA, PayType.EMONEY, PayType.PIPAY, PayType.MOMO, PayType.ZALOPAY,
            PayType.VIETTELMONEY -> "^(\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*)|(\\d{6,})$"

            PayType.VISA, PayType.MASTERCARD -> "^\\d{16}$"
            else -> "^\\d{6,}$"
        }
        // matches() requires the whole string to match, and an empty account fails every pattern.
        // Examples: "PL123456" passes the optional-prefix pattern; "+12-123456" passes the
        // plus-digits-dash pattern; "12345" fails the six-or-more-digits rule. The card pattern
        // needs exactly 16 digits with no spaces.
        return Regex(pattern).matches(account)
    }

    /**
     * Chooses the keyboard class for the account field. The three email-only pay types get the
     * email variation, which matches their email regex in validateAccount.
     */
    fun getPayTypeCode(payType: PayType) : Int {
        return when (payType) {
            PayType.VISA, PayType.MASTERCARD, PayType.DANA, PayType.SHOPEE, PayType.YOOMONEY, PayType.TRUEMONEY,
            PayType.PAYTM, PayType.QIWI, PayType.JAZZCASH, PayType.EASYPAISA, PayType.BKASH, PayType.TOUCHNGO,
            PayType.GOPAY, PayType.OVO -> InputType.TYPE_CLASS_NUMBER
            PayType.PAYBY -> InputType.TYPE_CLASS_PHONE
            PayType.PAGBANK, PayType.LINEPAY, PayType.PAYPAL -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            else -> InputType.TYPE_CLASS_TEXT
        }
    }

    /**
     * True only for the seven pay types listed in supportedPayTypes.
     */
    fun isSupportedPayType(payType: PayType): Boolean {
        return supportedPayTypes.contains(payType)
    }
}
