package app.minigame

/**
 * 页面链接配置
 * @property homePage 首页链接
 * @property secondPagePrefix 二级页面前缀（用于判断是否跳转到WebActivity）
 */
data class LinkInfo(
    var homePage: String,
    var secondPagePrefix: String
) {
    /** The page to open, as the earn page (value) and the home page (url) name it. */
    val value: String get() = homePage
    val url: String get() = homePage
}
