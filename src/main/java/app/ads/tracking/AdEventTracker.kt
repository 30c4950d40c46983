/*
 * Forwards ad lifecycle events (trigger, request, failure, load, show, click, close, error and
 * revenue) to the shared Analytics logger, each under a fixed event name. Every method works out
 * the platform field from adType through AdUnitIds.mapToPlatform, so an adType that is not one of
 * the predefined unit constants is logged with platform "unknown". The methods keep no state
 * between calls and enforce no order. For the load, show, click, close, error and revenue events,
 * the logger's error slot carries the placement id rather than an error.
 */
package app.ads.tracking

import com.ss.baselib.base.stat.Analytics

/**
 * 广告事件跟踪工具类
 * 专门用于跟踪广告的加载、显示、点击、关闭、收益等事件
 */
object AdEventTracker {

    // 广告入口
    var rewardEntrance = "reward_entrance_global"
    var interEntrance = "inter_entrance_global"
    var bannerEntrance = "banner_entrance_global"
    var openEntrance = "open_entrance_global"
    var nativeEntrance = "native_entrance_global"
    var mrecsEntrance = "mrecs_entrance_global"

    /**
     * 启动广告
     * 
     * 启动广告的加载/展示
     */
    @JvmStatic
    fun trackTrigger(
        entrance: String,
        @AdUnitIds adType: String,
        from: String? = null
    ) {
        // The lookup needs the with(AdUnitIds) scope because mapToPlatform is declared inside that
        // companion; for example, "bigo_reward" gives "Bigo" and "mobpub_media_open" gives "MAX".
        val platform = with(AdUnitIds) { adType.mapToPlatform() }
        // Trigger events go through logAdTriggerEvent, while the other events use logAdEvent or
        // logAdValueEvent.
        Analytics.logAdTriggerEvent(
            name = "ad_trigger",
            entrance = entrance,
            platform = platform,
            from = null,
            adType = adType,
            error = from
        )
    }

    /**
     * 发出广告请求
     */
    fun trackRequest(entrance: String, @AdUnitIds adType: String, from: String?) {
        // A request has no placement id or error yet, so the error slot is sent as null.
        Analytics.logAdEvent(
            name = "ad_request",
            entrance = entrance,
            platform = with(AdUnitIds) { adType.mapToPlatform() },
            from = from,
            adType = adType,
            error = null
        )
    }

    /**
     * 广告加载失败
     */
    fun trackFailed(entrance: String, @AdUnitIds adType: String, errorMsg: String) {
        // Failure is the one event whose error slot holds a real error message, and its from slot
        // is always null.
        Analytics.logAdEvent(
            name = "ad_failed",
            entrance = entrance,
            platform = with(AdUnitIds) { adType.mapToPlatform() },
            from = null,
            adType = adType,
            error = errorMsg
        )
    }

    /**
     * 广告加载成功
     */
    fun trackLoaded(entrance: String, @AdUnitIds adType: String, from: String?, placementId: String?) {
        // The platform field is derived from adType, so a wrong adType gives the wrong platform.
        Analytics.logAdEvent(
            name = "ad_loaded",
            entrance = entrance,
            platform = with(AdUnitIds) { adType.mapToPlatform() },
            from = from,
            adType = adType,
            error = placementId
        )
    }

    /**
     * 广告展示成功
     */
    fun trackShow(entrance: String, @AdUnitIds adType: String, from: String?, placementId: String?, revenue: Double?) {
        // A null revenue is logged as 0.0, so a show whose revenue is missing looks the same as
        // one that earned nothing.
        Analytics.logAdValueEvent(
            name = "ad_show",
            entrance = entrance,
            platform = with(AdUnitIds) { adType.mapToPlatform() },
            from = from,
            adType = adType,
            error = placementId,
            eventValue = revenue ?: 0.0
        )
    }

    /**
     * 广告被用户点击
     */
    fun trackClick(entrance: String, @AdUnitIds adType: String, from: String?, placementId: String?) {
        Analytics.logAdEvent(
            name = "ad_click",
            entrance = entrance,
            platform = with(AdUnitIds) { adType.mapToPlatform() },
            from = from,
            adType = adType,
            error = placementId
        )
    }

    /**
     * 广告关闭
     */
    fun trackClose(entrance: String, @AdUnitIds adType: String, from: String?, placementId: String?) {
        Analytics.logAdEvent(
            name = "ad_close",
            entrance = entrance,
            platform = with(AdUnitIds) { adType.mapToPlatform() },
            from = from,
            adType = adType,
            error = placementId
        )
    }

    /**
     * 广告播放错误
     */
    fun trackError(entrance: String, @AdUnitIds adType: String, from: String?, placementId: String?) {
        Analytics.logAdEvent(
            name = "ad_error",
            entrance = entrance,
            platform = with(AdUnitIds) { adType.mapToPlatform() },
            from = from,
            adType = adType,
            error = placementId
        )
    }

    /**
     * 广告收益跟踪
     */
    fun trackRevenue(
        entrance: String,
        @AdUnitIds adType: String,
        from: String?,
        placementId: String?,
        revenue: Double?
    ) {
        // This event is logged under the name "ad_re"; like ad_show, it sends the revenue as the
        // event value and falls back to 0.0 when revenue is null.
        Analytics.logAdValueEvent(
            name = "ad_re",
            entrance = entrance,
            platform = with(AdUnitIds) { adType.mapToPlatform() },
            from = from,
            adType = adType,
            error = placementId,
            eventValue = revenue ?: 0.0
        )
    }
}
