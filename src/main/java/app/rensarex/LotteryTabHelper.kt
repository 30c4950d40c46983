/*
 * Reports whether the lottery tab shows, read from remote config.
 */
package app.rensarex

import com.ss.baselib.base.netConfig.ShotConfigManager

object LotteryTabHelper {

    /**
     * 判断"抽奖" tab 是否应该显示，由远程配置开关决定。
     */
    fun canShowLotteryTab(): Boolean {
        return ShotConfigManager.getInstance().canShowLotteryTab()
    }
}
