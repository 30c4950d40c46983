/*
 * Logs "ad_impression_revenue" events through Analytics with the key stored by init appended.
 * track takes a USD amount, and logPaidEvent converts an AdValue.
 */
package app.revenue

import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.appopen.AppOpenAd
import com.ss.baselib.base.stat.Analytics

/**
 * Impression revenue for attribution (Tenjin, keyed by the app's API key), reported in USD as
 * event "ad_impression_revenue": Bigo's comes in USD per impression, AdMob's in micros.
 */
object AdImpressionTracker {
    /**
     * Events sent before init carry the initial value.
     */
    private var apiKey = ""

    @JvmStatic
    fun init(tenjinApiKey: String) {
        apiKey = tenjinApiKey
    }

    fun track(revenueUsd: Double) {
        Analytics.logEvent("ad_impression_revenue", revenueUsd.toString(), "USD", apiKey)
    }

    fun logPaidEvent(adValue: AdValue, ad: AppOpenAd?) {
        // Micros are divided by a million, e.g. 1,250,000 becomes 1.25; the currency comes from
        // AdValue.
        Analytics.logEvent("ad_impression_revenue", (adValue.valueMicros / 1_000_000.0).toString(), adValue.currencyCode, apiKey)
    }
}
