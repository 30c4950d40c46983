/*
 * Logs how long each open ad took to load, at most once per network each time tracking is armed.
 * The three flags start false, so nothing is logged until reset() arms them. Each logged result
 * turns its flag off again.
 */
package app.ads.open

import ads.applovin.wrapper.LogTimeUtil
import com.ss.baselib.base.stat.Analytics

class OpenAdTracker {
    companion object {
        private var admobArmed = false
        private var bigoArmed = false
        private var applovinArmed = false

        /**
         * Arms all three networks. Each network then logs its next result, whether success or
         * fail.
         */
        fun reset() {
            admobArmed = true
            bigoArmed = true
            applovinArmed = true
        }

        /**
         * Maps the ad type to one network and logs only if that network is armed. Any other adType
         * string is ignored. The time is getElapsedMillis() divided by 1000 with "s" appended, so
         * 2500 ms is logged as "2.5s".
         */
        fun trackOpenAdResult(adType: String, result: Boolean) {
            val status = if (result) "success" else "fail"
            when (adType) {
                "admob_open" -> {
                    if (admobArmed) {
                        admobArmed = false
                        Analytics.logEvent("app_open_ad_time", status, (LogTimeUtil.getElapsedMillis().toFloat() / 1000).toString()+"s", "admob")
                    }
                }
                "applovin_open" -> {
                    if (applovinArmed) {
                        applovinArmed = false
                        Analytics.logEvent("app_open_ad_time", status, (LogTimeUtil.getElapsedMillis().toFloat() / 1000).toString()+"s", "applovin")
                    }
                }
                "applovin_bigo_open" -> {
                    if (bigoArmed) {
                        bigoArmed = false
                        Analytics.logEvent("app_open_ad_time", status, (LogTimeUtil.getElapsedMillis().toFloat() / 1000).toString()+"s", "bigo")
                    }
                }
            }
        }

        
    }
}
