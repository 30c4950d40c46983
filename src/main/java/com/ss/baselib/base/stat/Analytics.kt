/*
 * Typed entry points build name and parameter pairs and hand them to log, which fills a Bundle and
 * either holds it while gaidSettled is false or sends it. send stamps the current GAID and logs to
 * Firebase Analytics. Most public methods forward unchanged to logEvent, logEventFrom or
 * logAdEvent.
 */
package com.ss.baselib.base.stat

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.ss.baselib.base.util.AppUtils
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Event logger over Firebase Analytics. While a GAID lookup runs (gaidSettled false) events are
 * held back, and [reset] sends them once the GAID is known, so each event carries it.
 */
object Analytics {
    /**
     * userId is stored, but only gaid goes into events.
     */
    class AdInfo(var gaid: String = "", var userId: String? = null)

    @JvmField
    val gaidSettled = AtomicBoolean(true)

    val adInfo = AdInfo()
    private val pending = ArrayList<Pair<String, Bundle>>()

    @JvmStatic
    fun getInstance(): Analytics = this

    fun setGaid(gaid: String, userId: String?) {
        adInfo.gaid = gaid
        adInfo.userId = userId
    }

    @JvmStatic
    fun reset() {
        // Copy and clear happen under the lock and sending outside it. Set gaidSettled true before
        // calling, or events logged afterwards are held again.
        val held = synchronized(pending) { ArrayList(pending).also { pending.clear() } }
        held.forEach { send(it.first, it.second) }
    }

    private fun log(name: String, vararg params: Pair<String, Any?>) {
        val bundle = Bundle()
        for ((key, value) in params) {
            // Null values are skipped, Double and Long stay typed and the rest become strings:
            // logEventParams("x", "k", 3, 10) gives key "k", used 3L and total 10L.
            when (value) {
                null -> {}
                is Double -> bundle.putDouble(key, value)
                is Long -> bundle.putLong(key, value)
                else -> bundle.putString(key, value.toString())
            }
        }
        // Checking the flag and queueing under the lock reset uses means an event lands either in
        // reset's copy or in the cleared list.
        synchronized(pending) {
            if (!gaidSettled.get()) {
                pending.add(name to bundle)
                return
            }
        }
        send(name, bundle)
    }

    private fun send(name: String, bundle: Bundle) {
        // Added at send time, so held events get the GAID known when they are flushed.
        bundle.putString("gaid", adInfo.gaid)
        FirebaseAnalytics.getInstance(AppUtils.getApp()).logEvent(name, bundle)
    }

    /**
     * Java also gets overloads with one to four arguments; missing values are left out of the
     * event.
     */
    @JvmStatic
    @JvmOverloads
    fun logEvent(name: String, value: String? = null, value2: String? = null, value3: String? = null) =
        log(name, "value" to value, "value2" to value2, "value3" to value3)

    @JvmStatic
    fun logEventFrom(name: String, from: String) = log(name, "from" to from)

    @JvmStatic
    fun logEventWithFrom(name: String, from: String) = logEventFrom(name, from)

    @JvmStatic
    fun logEventParams(name: String, key: String, used: Long, total: Long) =
        log(name, "key" to key, "used" to used, "total" to total)

    @JvmStatic
    fun logAdEvent(name: String, entrance: String, platform: String, from: String?, adType: String, error: String?) =
        log(name, "entrance" to entrance, "platform" to platform, "from" to from, "ad_type" to adType, "error" to error)

    @JvmStatic
    fun logAdTriggerEvent(name: String, entrance: String, platform: String, from: String?, adType: String, error: String?) =
        logAdEvent(name, entrance, platform, from, adType, error)

    /**
     * eventValue goes in as a double under "value".
     */
    @JvmStatic
    fun logAdValueEvent(
        name: String, entrance: String, platform: String, from: String?, adType: String, error: String?,
        eventValue: Double
    ) = log(
        name, "entrance" to entrance, "platform" to platform, "from" to from, "ad_type" to adType,
        "error" to error, "value" to eventValue
    )

    @JvmStatic
    @JvmOverloads
    fun trackEvent(name: String, value: String? = null) = logEvent(name, value)

    @JvmStatic
    fun trackValue(name: String, value: String?) = logEvent(name, value)

    @JvmStatic
    fun trackEventWithParam(name: String, value: String) = logEvent(name, value)

    @JvmStatic
    fun track(name: String, value: String?, value2: String?, value3: String?) = logEvent(name, value, value2, value3)

    @JvmStatic
    fun onEvent(name: String) = logEvent(name)

    @JvmStatic
    fun onEventWithParams(name: String, p1: String, p2: String, p3: String, p4: String, p5: String) =
        log(name, "p1" to p1, "p2" to p2, "p3" to p3, "p4" to p4, "p5" to p5)
}
