/*
 * Resolves the links and ad URLs the mini-game screens open, reading the remote config through
 * ShotConfigManager on every call. The Box and Game tabs each get a LinkInfo from the same
 * "h5_game_info" bean. Each field is checked on its own and replaced by a built-in default when it
 * doesn't start with "http". The interactive-ad URLs come straight from config, with any "{gaid}"
 * placeholder filled by the advertising ID in 8-4-4-4-12 form. Nothing is cached, so a config
 * change shows up on the next call.
 */
package app.minigame

import com.ss.baselib.base.stat.Analytics
import com.ss.baselib.base.netConfig.ShotConfigManager

/**
 * 迷你游戏统一配置
 * 集中管理游戏链接、标识常量等
 */
class MiniGameConfig {

    companion object {
        /** 游戏模块标签 */
        const val MINIGAME_TAG: String = "MiniGame"

        /** 游戏首页 URL（无尾部斜杠） */
        const val MINIGAME_HOME_URL: String = "https://snail.minigame.vip"

        /** 游戏首页 URL（带尾部斜杠） */
        const val MINIGAME_HOME_URL_SLASH: String = "$MINIGAME_HOME_URL/"

        /** 默认游戏 Tab URL（远端配置缺失或无效时的 fallback） */
        private const val DEFAULT_GAME_URL =
            "https://gamerplay49.space?portal=YOUR_PORTAL_ID&l_slot=YOUR_L_SLOT_ID&b_slot=YOUR_B_SLOT_ID&s=YOUR_S_ID"

        /**
         * 获取格式化的 GAID（标准 UUID 格式：8-4-4-4-12）
         */
        private val gaidFormatted: String
            get() {
                var gaid: String =
                    Analytics.getInstance().adInfo.gaid
                // Only a bare id is reformatted: non-blank, no hyphen and at least 32 characters,
                // with characters past the 32nd dropped. For example
                // "aaaaaaaabbbbccccddddeeeeeeeeeeee" becomes
                // "aaaaaaaa-bbbb-cccc-dddd-eeeeeeeeeeee", while an id that already has hyphens or
                // is shorter comes back as it is.
                if (gaid.isNotBlank() && !gaid.contains("-") && gaid.length >= 32) {
                    gaid = gaid.substring(0, 8) + "-" +
                            gaid.substring(8, 12) + "-" +
                            gaid.substring(12, 16) + "-" +
                            gaid.substring(16, 20) + "-" +
                            gaid.substring(20, 32)
                }
                return gaid
            }

        /** 默认游戏二级页面 URL（远端配置缺失或无效时的 fallback） */
        private const val DEFAULT_GAME_SECOND_URL = "https://game.gamerplay49.space/"

        /**
         * 从远端配置获取游戏 Tab 的首页和二级页面链接
         */
        fun getGameLinkInfo(): LinkInfo
            {
                val bean = ShotConfigManager.getInstance()
                    .getBeanAction(
                        "h5_game_info",
                        NewMiniGameInfo::class.java
                    )
                // The Game tab reads the homePage2/gameFormat2 pair, and the two fall back
                // independently, so a valid configured home page can be paired with the default
                // prefix.
                val homePage =
                    if (bean != null && bean.homePage2?.startsWith("http") == true)
                        bean.homePage2!!
                    else
                        DEFAULT_GAME_URL

                val secondPagePrefix =
                    if (bean != null && bean.gameFormat2?.startsWith("http") == true)
                        bean.gameFormat2!!
                    else
                        DEFAULT_GAME_SECOND_URL

                return LinkInfo(homePage, secondPagePrefix)
            }

        /**
         * 从配置中获取互动广告页 URL 并替换 {gaid} 占位符
         */
        fun getInteractAdUrl(): String {
            val url = ShotConfigManager.getInstance().interactAdUrl
            // Null or blank config yields "", which callers treat as "no ad". Otherwise every
            // "{gaid}" is replaced, and a URL without one is returned unchanged.
            if (url.isNullOrBlank()) return ""
            return url.replace("{gaid}", gaidFormatted)
        }

        /** The second interactive-ad page (the earn and home "draw" cards), "" when none is set. */
        fun getInteractAdUrl2(): String {
            val url = ShotConfigManager.getInstance().interactAdUrl2
            if (url.isNullOrBlank()) return ""
            return url.replace("{gaid}", gaidFormatted)
        }

        // The home page's names for the same pages as the earn page's.
        val gameCenter: LinkInfo get() = getGameLinkInfo()
        /**
         * Each access re-runs the config lookup, so these return a fresh object every time.
         */
        val gameDraw: LinkInfo get() = getBoxLinkInfo()
        val drawCenterUrl: String get() = getInteractAdUrl2()



        /**
         * 从远端配置获取 Box Tab 的首页和二级页面链接
         * 配置缺失时使用默认值
         */
        fun getBoxLinkInfo(): LinkInfo
            {
                val bean = ShotConfigManager.getInstance()
                    .getBeanAction(
                        "h5_game_info",
                        NewMiniGameInfo::class.java
                    )
                // The Box tab reads homePage/gameFormat, the fields without the 2 suffix, and
                // falls back to MINIGAME_HOME_URL and its slash-ended form.
                val homePage =
                    if (bean != null && bean.homePage?.startsWith("http") == true)
                        bean.homePage!!
                    else
                        MINIGAME_HOME_URL

                val secondPagePrefix =
                    if (bean != null && bean.gameFormat?.startsWith("http") == true)
                        bean.gameFormat!!
                    else
                        MINIGAME_HOME_URL_SLASH

                return LinkInfo(homePage, secondPagePrefix)
            }
    }
}
