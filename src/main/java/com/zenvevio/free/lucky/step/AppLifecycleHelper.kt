/*
 * Ties ads and analytics to the lifecycle owner it observes. On stop it pauses ads, reads the step
 * count and the formatted bonus, logs both and sends them in a "user_account" event. On destroy it
 * releases the ad manager, and the other callbacks do nothing.
 */
package com.zenvevio.free.lucky.step

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.ads.AdManager
import app.cashout.cache.CashOutCache
import app.cashout.cache.AmountFormatter
import app.minigame2.AppState
import com.ss.baselib.base.util.LogUtil
import com.ss.baselib.base.stat.Analytics

class AppLifecycleHelper : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
        AdManager.getInstance().release()
    }

    override fun onStart(owner: LifecycleOwner) {
    }

    override fun onStop(owner: LifecycleOwner) {
        AdManager.getInstance().pauseAds()
        val steps = AppState.getStepCount()
        val coin =
            AmountFormatter.format(CashOutCache.CashOutPrefsHolder.getInstance().bonus)
        LogUtil.i("TAG", "onStop: --------------- $steps ---- coin = $coin")
        // The formatted coin string goes in the third argument and the step count, as text, in the
        // fourth.
        Analytics.track("user_account", null, coin, steps.toString())
    }

    override fun onPause(owner: LifecycleOwner) {
    }

    override fun onResume(owner: LifecycleOwner) {
    }
}
