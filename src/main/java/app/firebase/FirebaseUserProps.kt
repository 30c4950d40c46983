/*
 * Writes ad attribution values to Firebase Analytics as user properties and logs each value
 * through LogUtil on the way. logAttribution passes every field through setUserProperty, and that
 * method is also available for writing one key directly.
 */
package app.firebase

import com.google.firebase.analytics.FirebaseAnalytics
import com.ss.baselib.BaseLibApp
import com.ss.baselib.base.util.LogUtil

/**
 * Firebase 用户属性管理类
 * 负责处理广告归属相关的 Firebase 逻辑
 */
object FirebaseUserProps {

    /**
     * The instance is created when the object is first used, so the app context from BaseLibApp
     * must already be available at that point.
     */
    private val analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(
        BaseLibApp.getAppContext())

    fun logAttribution(
        mediaSource: String,
        adCampaign: String,
        adCampaignId: String,
        adCreative: String,
        adSet: String,
        adSite: String,
        agentCode: String,
        isFirstInstall: Boolean
    ) {
        // This logs every attribution value in a single debug line before any of them is written.
        LogUtil.d("firebase","media_source:"+mediaSource+"; ad_campaign:"+adCampaign+"; ad_campaign_id:"+adCampaignId
                +"; ad_creative:"+adCreative+"; ad_set:"+adSet+"; ad_site_id:"+adSite+"; agent_code:"+agentCode
                +"; is_first_install:"+isFirstInstall+";")
        setUserProperty(AttributionParams.MEDIA_SOURCE, mediaSource)
        setUserProperty(AttributionParams.AD_CAMPAIGN, adCampaign)
        setUserProperty(AttributionParams.AD_CAMPAIGN_ID, adCampaignId)
        setUserProperty(AttributionParams.AD_CREATIVE, adCreative)
        setUserProperty(AttributionParams.AD_SET, adSet)
        setUserProperty(AttributionParams.AD_SITE_ID, adSite)
        setUserProperty(AttributionParams.AGENT_CODE, agentCode)
        setUserProperty(AttributionParams.IS_FIRST_INSTALL, isFirstInstall.toString())
    }

    /**
     * 设置FirebaseUserProperty
     */
    fun setUserProperty(key: String, value: String?) {
        LogUtil.d("firebase","key:" + key + ", value:" + value)
        // In Firebase, a null value clears the property instead of storing an empty one.
        analytics.setUserProperty(key, value)
    }

}
