/*
 * Holds the key names of Firebase user properties. FirebaseUserProps.logAttribution writes the
 * attribution keys listed here, and each one takes a string value.
 */
package app.firebase

/**
 * 广告归属相关参数定义
 * 用于 Firebase Analytics 的广告归属参数
 */
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.SOURCE)
annotation class AttributionParams {
    companion object {
        // 基本应用参数
        const val APP_VERSION = "app_version"
        const val COUNTRY = "country"

        // 广告归属参数
        const val MEDIA_SOURCE = "media_source"
        const val AD_CAMPAIGN = "ad_campaign"
        const val AD_CAMPAIGN_ID = "ad_campaign_id"
        const val AD_CREATIVE = "ad_creative"
        const val AD_SITE_ID = "ad_site_id"
        const val AD_SET = "ad_set"
        const val AGENT_CODE = "agent_code"
        /**
         * This key gets "true" or "false", because logAttribution turns the Boolean into a string
         * before it is stored.
         */
        const val IS_FIRST_INSTALL = "is_first_install"
        const val FIRST_DATE = "first_date"
    }
}
