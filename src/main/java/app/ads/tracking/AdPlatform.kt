/*
 * Names the platform strings that AdUnitIds.mapToPlatform returns, and these end up in the
 * platform field of every ad event.
 */
package app.ads.tracking

/**
 * 广告平台注解定义
 * 用于事件跟踪时指定广告平台来源
 */
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
@Retention(AnnotationRetention.SOURCE)
annotation class AdPlatform {
    companion object {
        // 支持的广告平台
        const val MAX_PLATFORM = "MAX"
        const val ADMOB_PLATFORM = "Admob"
        const val BIGO_PLATFORM = "Bigo"
        const val DEFAULT_PLATFORM = "default"
    }
}
