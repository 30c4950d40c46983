/*
 * Holds the ad network ids, two activity classes and an ads-enabled flag that outside code can
 * read but not change, with the nested Builder as the only way to fill them. The Builder keeps its
 * own copy of each value with the same defaults (empty strings, null activities, ads on), and each
 * setter stores one value and returns the same builder so calls can be chained in any order, with
 * the last call for a field winning. build() copies every current value onto a fresh AdConfig2, so
 * objects already built do not change when the builder is modified afterwards.
 */
package app.ads

import android.app.Activity

class AdConfig2 {
    /**
     * Both activity classes stay null unless the matching builder setter is called, so readers
     * must handle null.
     */
    var launchActivity: Class<out Activity>? = null
        private set
    var targetActivity: Class<out Activity>? = null
        private set
    /**
     * An empty string here means the builder never received that id; no id or key is checked for
     * format or blankness anywhere in this class.
     */
    var applovinOpenAdId: String = ""
        private set
    var applovinRewardAdId: String = ""
        private set
    var applovinInterAdId: String = ""
        private set
    var applovinBannerId: String = ""
        private set
    var applovinNativeId: String = ""
        private set
    var applovinMRECsId: String = ""
        private set
    var bigoAppId: String = ""
        private set
    var bigoOpenAdId: String = ""
        private set
    var bigoRewardAdId: String = ""
        private set
    var bigoInterAdId: String = ""
        private set
    var admobOpenAdId: String = ""
        private set
    var pangleAppId: String = ""
        private set
    var pangleOpenAdId: String = ""
        private set
    var tenjinApiKey: String = ""
        private set
    /**
     * Defaults to true, so a config from a builder that never called setAdsEnabled reports ads as
     * enabled.
     */
    var adsEnabled: Boolean = true
        private set

    /**
     * Starts from the same defaults as AdConfig2. It is reusable: calling build() twice yields two
     * separate objects holding identical values.
     */
    class Builder {
        private var launchActivity: Class<out Activity>? = null
        private var targetActivity: Class<out Activity>? = null
        private var applovinOpenAdId: String = ""
        private var applovinRewardAdId: String = ""
        private var applovinInterAdId: String = ""
        private var applovinBannerId: String = ""
        private var applovinNativeId: String = ""
        private var applovinMRECsId: String = ""
        private var bigoAppId: String = ""
        private var bigoOpenAdId: String = ""
        private var bigoRewardAdId: String = ""
        private var bigoInterAdId: String = ""
        private var admobOpenAdId: String = ""
        private var pangleAppId: String = ""
        private var pangleOpenAdId: String = ""
        private var tenjinApiKey: String = ""
        private var adsEnabled = true

        /**
         * Writes through the private setters, which Kotlin permits from a nested class. Every
         * field is copied, so a property added to AdConfig2 must also be added here or it keeps
         * its default.
         */
        fun build(): AdConfig2 {
            val adConfig2: AdConfig2 = AdConfig2()
            adConfig2.launchActivity = launchActivity
            adConfig2.targetActivity = targetActivity
            adConfig2.applovinOpenAdId = applovinOpenAdId
            adConfig2.applovinRewardAdId = applovinRewardAdId
            adConfig2.applovinInterAdId = applovinInterAdId
            adConfig2.applovinBannerId = applovinBannerId
            adConfig2.applovinNativeId = applovinNativeId
            adConfig2.applovinMRECsId = applovinMRECsId
            adConfig2.bigoAppId = bigoAppId
            adConfig2.bigoOpenAdId = bigoOpenAdId
            adConfig2.bigoRewardAdId = bigoRewardAdId
            adConfig2.bigoInterAdId = bigoInterAdId
            adConfig2.admobOpenAdId = admobOpenAdId
            adConfig2.pangleAppId = pangleAppId
            adConfig2.pangleOpenAdId = pangleOpenAdId
            adConfig2.tenjinApiKey = tenjinApiKey
            adConfig2.adsEnabled = adsEnabled
            return adConfig2
        }

        /**
         * Accepts null, which clears a previously set target activity.
         */
        fun setTargetActivity(targetActivity: Class<out Activity>?): Builder {
            this.targetActivity = targetActivity
            return this
        }

        fun setAdsEnabled(adsEnabled: Boolean): Builder {
            this.adsEnabled = adsEnabled
            return this
        }

        fun setLaunchActivity(launchActivity: Class<out Activity>?): Builder {
            this.launchActivity = launchActivity
            return this
        }

        fun setApplovinOpenAdId(applovinOpenAdId: String): Builder {
            this.applovinOpenAdId = applovinOpenAdId
            return this
        }

        fun setApplovinRewardAdId(applovinRewardAdId: String): Builder {
            this.applovinRewardAdId = applovinRewardAdId
            return this
        }

        fun setApplovinInterAdId(applovinInterAdId: String): Builder {
            this.applovinInterAdId = applovinInterAdId
            return this
        }

        fun setApplovinBannerId(applovinBannerId: String): Builder {
            this.applovinBannerId = applovinBannerId
            return this
        }

        fun setApplovinNativeId(applovinNativeId: String): Builder {
            this.applovinNativeId = applovinNativeId
            return this
        }

        fun setApplovinMRECsId(applovinMRECsId: String): Builder {
            this.applovinMRECsId = applovinMRECsId
            return this
        }

        fun setBigoInterAdId(bigoInterAdId: String): Builder {
            this.bigoInterAdId = bigoInterAdId
            return this
        }

        fun setBigoAppId(bigoAppId: String): Builder {
            this.bigoAppId = bigoAppId
            return this
        }

        fun setBigoOpenAdId(bigoOpenAdId: String): Builder {
            this.bigoOpenAdId = bigoOpenAdId
            return this
        }

        fun setBigoRewardAdId(bigoRewardAdId: String): Builder {
            this.bigoRewardAdId = bigoRewardAdId
            return this
        }

        fun setAdmobOpenAdId(admobOpenAdId: String): Builder {
            this.admobOpenAdId = admobOpenAdId
            return this
        }

        fun setPangleAppId(pangleAppId: String): Builder {
            this.pangleAppId = pangleAppId
            return this
        }

        fun setPangleOpenAdId(pangleOpenAdId: String): Builder {
            this.pangleOpenAdId = pangleOpenAdId
            return this
        }

        /**
         * Like the other string setters, stores the value as given, including an empty string.
         */
        fun setTenjinApiKey(tenjinApiKey: String): Builder {
            this.tenjinApiKey = tenjinApiKey
            return this
        }
    }
}
