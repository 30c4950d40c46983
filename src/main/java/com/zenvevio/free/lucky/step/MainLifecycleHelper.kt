/*
 * Ties network-change listening and ad setup to a lifecycle owner. onCreate registers the network
 * receiver and then initializes ads, onDestroy unregisters the receiver, and the other callbacks
 * are empty.
 */
package com.zenvevio.free.lucky.step

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.ads.AdManager
import com.zenvevio.free.lucky.step.base.receiver.NetworkChangeReceiver

/**
 * The context is kept for the observer's whole life, so unregister gets the same object that
 * register got.
 */
class MainLifecycleHelper(private var context: Context) : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        NetworkChangeReceiver.register(context)
        AdManager.getInstance().init()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        NetworkChangeReceiver.unregister(context)
    }

    override fun onStart(owner: LifecycleOwner) {
    }

    override fun onStop(owner: LifecycleOwner) {
    }

    override fun onPause(owner: LifecycleOwner) {
    }

    override fun onResume(owner: LifecycleOwner) {
    }
}
