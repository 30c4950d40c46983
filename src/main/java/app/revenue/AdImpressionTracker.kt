package app.revenue

import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.appopen.AppOpenAd
import com.ss.baselib.base.stat.Analytics

/**
 * Impression revenue for attribution (Tenjin, keyed by the app's API key). Revenue comes in
 * micros and is reported in USD as event "ad_impression_revenue".
 */
object AdImpressionTracker {
    private var apiKey = ""

    @JvmStatic
    fun init(tenjinApiKey: String) {
        apiKey = tenjinApiKey
    }

    fun track(revenueMicros: Double) {
        Analytics.logEvent("ad_impression_revenue", (revenueMicros / 1_000_000).toString(), "USD", apiKey)
    }

    fun trackImpressionRevenue(revenueMicros: Double) = track(revenueMicros)

    fun reportRevenue(revenueMicros: Double) = track(revenueMicros)

    fun logPaidEvent(adValue: AdValue, ad: AppOpenAd?) {
        Analytics.logEvent("ad_impression_revenue", (adValue.valueMicros / 1_000_000.0).toString(), adValue.currencyCode, apiKey)
    }
}
