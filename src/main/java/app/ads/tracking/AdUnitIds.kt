/*
 * Lists the ad unit id strings that callers pass as adType, and maps each one to its platform
 * name. The annotation has source retention only, so it marks parameters for readers and tools,
 * and just the constants remain at runtime. Because mapToPlatform is an extension declared inside
 * the companion, callers must bring AdUnitIds into scope, for example with with(AdUnitIds), before
 * they can call it.
 */
package app.ads.tracking

/**
 * 广告单元ID注解定义
 * 用于约束广告单元ID只能是预定义的值
 */
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
@Retention(AnnotationRetention.SOURCE)
annotation class AdUnitIds {
    companion object {
        // 预定义的广告单元ID
        const val REWARD_MEDIA_UNIT = "mobpub_media_reward"
        const val SCREEN_MEDIA_UNIT = "mobpub_media_screen"
        const val BANNER_MEDIA_UNIT = "mobpub_media_banner"
        const val OPEN_MEDIA_UNIT = "mobpub_media_open"
        const val NATIVE_MEDIA_UNIT = "mobpub_media_native"
        const val MRECS_MEDIA_UNIT = "mobpub_media_mrecs"
        const val ADMOB_OPEN_UNIT = "admob_open"
        const val BIGO_OPEN_UNIT = "bigo_open"
        const val BIGO_REWARD_UNIT = "bigo_reward"
        const val BIGO_INTER_UNIT = "bigo_inter"
        const val DEFAULT_OPEN_UNIT = "default_open"
        const val DEFAULT_REWARD_UNIT = "default_reward"
        const val DEFAULT_INTER_UNIT = "default_inter"
        const val DEFAULT_BANNER_UNIT = "default_banner"
        const val DEFAULT_NATIVE_UNIT = "default_native"
        const val DEFAULT_MRECS_UNIT = "default_mrecs"

        // 将广告单元ID映射为对应的广告平台
        fun String.mapToPlatform(): String = when (this) {

            // Matching is exact and case-sensitive, so "Bigo_reward" or a unit id with a trailing
            // space falls through to the else branch and yields "unknown".
            REWARD_MEDIA_UNIT, SCREEN_MEDIA_UNIT, BANNER_MEDIA_UNIT,
            OPEN_MEDIA_UNIT, NATIVE_MEDIA_UNIT, MRECS_MEDIA_UNIT -> AdPlatform.MAX_PLATFORM
            ADMOB_OPEN_UNIT -> AdPlatform.ADMOB_PLATFORM
            BIGO_OPEN_UNIT, BIGO_REWARD_UNIT, BIGO_INTER_UNIT -> AdPlatform.BIGO_PLATFORM
            DEFAULT_OPEN_UNIT, DEFAULT_REWARD_UNIT, DEFAULT_INTER_UNIT,
            DEFAULT_BANNER_UNIT, DEFAULT_NATIVE_UNIT, DEFAULT_MRECS_UNIT -> AdPlatform.DEFAULT_PLATFORM
            else -> "unknown"
        }
    }
}
