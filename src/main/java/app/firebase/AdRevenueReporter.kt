/*
 * Forwards ad revenue to Analytics. report(Double) sends an amount with an optional currency under
 * "ad_revenue", and report(MaxAd?) sends the ad's revenue under "ad_impression". Every other
 * method is an alias of one of these.
 */
package app.firebase

import com.applovin.mediation.MaxAd
import com.ss.baselib.base.stat.Analytics

/** MAX ad revenue (USD per impression) as Firebase events. */
object AdRevenueReporter {
    /** One paid impression; [isUsd] is always true from MAX. */
    fun report(revenue: Double, isUsd: Boolean) {
        // A false isUsd sends a null currency.
        Analytics.logEvent("ad_revenue", revenue.toString(), if (isUsd) "USD" else null)
    }

    fun trackRevenue(revenue: Double, isUsd: Boolean) = report(revenue, isUsd)

    fun reportRevenue(revenue: Double, isUsd: Boolean) = report(revenue, isUsd)

    fun report(ad: MaxAd?) {
        // A null ad sends a null value but still tags USD.
        Analytics.logEvent("ad_impression", ad?.revenue?.toString(), "USD")
    }

    fun trackAdRevenue(ad: MaxAd?) = report(ad)

    fun reportAdImpression(ad: MaxAd?) = report(ad)

    fun reportMaxAdRevenue(ad: MaxAd?) = report(ad)
}
