/*
 * load registers each raw resource once and may queue a one-shot callback; the pool's load
 * listener marks the sample ready and fires that callback. The play methods start only ready
 * samples, and play keeps the stream under the sound's key for stop.
 */
package com.zenvevio.free.lucky.step.base.lottery

import android.media.AudioAttributes
import android.media.SoundPool
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.step.core.main.base.module.wheel.SoundEffect
import com.ss.baselib.base.util.AppUtils

/**
 * Short game sounds on one SoundPool of [maxStreams] streams, released with the screen's lifecycle.
 * A sound plays once it has loaded; plays asked for before that are dropped.
 */
class SoundPoolManager(maxStreams: Int) : DefaultLifecycleObserver {

    private val soundPool = SoundPool.Builder()
        .setMaxStreams(maxStreams)
        .setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build())
        .build()

    /** Loaded sample ids by raw resource, and playing stream ids by sound key. */
    private val sampleIds = HashMap<Int, Int>()
    /**
     * Only samples whose load status was 0, which means success.
     */
    private val loaded = HashSet<Int>()
    private val streams = HashMap<String, Int>()
    private val listeners = HashMap<Int, () -> Unit>()

    init {
        soundPool.setOnLoadCompleteListener { _, sampleId, status ->
            if (status == 0) loaded.add(sampleId)
            // The callback fires on a failed load too, so it signals that loading finished, not
            // that it worked.
            listeners.remove(sampleId)?.invoke()
        }
    }

    fun load(sound: SoundEffect, onLoaded: (() -> Unit)?) {
        // A second load of the same resource is ignored, its onLoaded included, so that callback
        // never runs.
        if (sampleIds.containsKey(sound.resId)) return
        val sampleId = soundPool.load(AppUtils.getApp(), sound.resId, 1)
        sampleIds[sound.resId] = sampleId
        onLoaded?.let { listeners[sampleId] = it }
    }

    @JvmOverloads
    fun play(sound: SoundEffect, repeat: Boolean = false) {
        val streamId = start(sound.resId, if (repeat) -1 else 0)
        // A stream id of 0 means nothing started. Otherwise the key's previous stream id is
        // replaced, so only the newest stream can be stopped by key.
        if (streamId != 0) streams[sound.key] = streamId
    }

    fun playOnce(sound: SoundEffect) = play(sound, false)

    fun playById(resId: Int) {
        // Not recorded in streams, so it cannot be stopped by key.
        start(resId, 0)
    }

    fun stop(key: String) {
        streams.remove(key)?.let { soundPool.stop(it) }
    }

    private fun start(resId: Int, loop: Int): Int {
        val sampleId = sampleIds[resId] ?: return 0
        if (sampleId !in loaded) return 0
        // Full volume on both sides, priority 1, normal rate; a loop of -1 repeats until stopped.
        return soundPool.play(sampleId, 1f, 1f, 1, loop, 1f)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        soundPool.release()
        streams.clear()
    }
}
