/*
 * Keeps two running totals in app preferences. Today's total is grown by addSavedMoney.
 * Yesterday's total is filled by rollOverToYesterday, which moves today's total over, and is reset
 * by clearYesterdaySavings. Every read falls back to 0 when its key is unset.
 */
package app.torvitia.helper

import app.prefs.AppPreferences

/**
 * 储钱罐存钱逻辑。
 *
 * ### 日期变化处理策略
 * - [rollOverToYesterday]：跨日时由上层调用。
 * - **本类不检测日期变化**。
 *
 * ### 数据一致性
 * - YESTERDAY_KEY / TODAY_KEY 是 SharedPreferences 键。
 */
object MoneySavedStore {
    const val YESTERDAY_KEY = "money_saved_yesterday"
    const val TODAY_KEY = "money_saved_today"

    /**
     * 存钱：除以 10 并四舍五入，叠加到今日储蓄。
     *
     * 舍入规则 `(rulicoin + 5) / 10`：23→2, 25→3, 27→3。
     *
     * @param rulicoin 本次获得的数值
     */
    fun addSavedMoney(rulicoin: Int) {
        // Integer division truncates, so inputs 0 to 4 add nothing and 5 to 14 add 1.
        val dollars = (rulicoin + 5) / 10
        val current = getTodaySaved()
        AppPreferences.instance().putInt(TODAY_KEY, current + dollars)
    }

    /** 是否有昨日储蓄 */
    fun hasYesterdaySavings(): Boolean = getYesterdaySaved() > 0

    /** 清零昨日储蓄 */
    fun clearYesterdaySavings() {
        AppPreferences.instance().putInt(YESTERDAY_KEY, 0)
    }

    /** 获取今日储蓄 */
    fun getTodaySaved(): Int {
        return AppPreferences.instance().getInt(TODAY_KEY, 0)
    }

    /** 获取昨日储蓄 */
    fun getYesterdaySaved(): Int {
        return AppPreferences.instance().getInt(YESTERDAY_KEY, 0)
    }

    /**
     * 跨日：今日储蓄累加到昨日储蓄，今日清零。
     */
    fun rollOverToYesterday() {
        // The move adds rather than replaces. Yesterday 4 and today 3 become yesterday 7 and today
        // 0, so savings left unclaimed keep piling up over several days.
        val yesterday = getYesterdaySaved() + getTodaySaved()
        AppPreferences.instance().putInt(YESTERDAY_KEY, yesterday)
        AppPreferences.instance().putInt(TODAY_KEY, 0)
    }
}
