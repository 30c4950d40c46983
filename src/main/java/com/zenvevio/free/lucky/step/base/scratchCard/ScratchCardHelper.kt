package com.zenvevio.free.lucky.step.base.scratchCard

import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.lottery.LightAnimPool
import app.spine.scratch.ScratchCardAnim
import app.daily.DailyStore
import app.step.core.main.base.module.wheel.SoundEffect as SoundData
import app.ui.kit.createView
import com.ss.baselib.base.util.LogUtil
import com.zenvevio.free.lucky.step.R
import com.zenvevio.free.lucky.step.base.lottery.SoundPoolManager
import java.util.Random

/**
 * Owns the scratch sounds, the light effect view and the entry/exit animations. It is bound to a
 * lifecycle through initSoundPool.
 */
class ScratchCardHelper : DefaultLifecycleObserver {

    var scratchView: ScratchCardAnim? = null
    var lightView: View? = null
    var parentContainer: ViewGroup? = null

    private var soundPool: SoundPoolManager? = null

    val bgmData = SoundData.create("card_scratch_bgm", R.raw.card_scratch_bgm)
    val rewardSound = SoundData.create("sound_wheel_obtain_reward", R.raw.wheel_obtain_reward)
    val coinSound = SoundData.create("sound_obtain_bank_note", R.raw.obtain_coin)

    val handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Fewer than 3 cards gives false, exactly 3 gives true, and more than 3 gives about a 50%
     * chance (an even value out of 0..99). For example, counts 1 and 2 give false, 3 gives true
     * and 4 is random.
     */
    fun shouldShowMultiReward(): Boolean {
        var show = true
        val count = DailyStore.getInstance().getShowCardCount()
        var random = 0
        if(count > 3){
            random = Random().nextInt(100)
            show = random % 2 == 0
        }else if(count < 3){
            show = false
        }

        LogUtil.i(
            "ScratchCardHelper",
            "checkMultiReword: ----- hasShowCardCount = $count -- random = $random"
        )

        return show
    }

    /**
     * The pool is built and loaded only once. Re-adding the same observer to a lifecycle has no
     * effect.
     */
    fun initSoundPool(lifecycleOwner: LifecycleOwner) {
        if (soundPool == null) {
            soundPool = SoundPoolManager(6).also {
                it?.run {
                    lifecycleOwner.lifecycle.addObserver(this)
                    load(bgmData, null)
                    load(rewardSound, null)
                    load(coinSound, null)
                }
            }
        }
        lifecycleOwner.lifecycle.addObserver(this)
    }

    fun playBgm(bgmData: SoundData, isRepeat: Boolean = false) {
        this.soundPool?.play(bgmData, isRepeat)
    }
    
    fun playCoinSounds() {
        // Six coin sounds at 0, 150, 300, 450, 600 and 750 ms. Requires initSoundPool to have run
        // first.
        for (i in 0..5) {
            handler.postDelayed({ soundPool!!.playOnce(coinSound) }, (i * 150).toLong())
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        pauseAndClear()
        // Drops coin sounds still queued, so none play after destroy.
        handler.removeCallbacksAndMessages(null)
    }
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)

    }
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)

    }
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)

    }
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)

    }
    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        // All three sounds are stopped when the screen stops, including the looping bgm.
        soundPool?.run {
            stop(bgmData.key)
            stop(rewardSound.key)
            stop(coinSound.key)
        }
    }



    fun pauseAndClear() {
        scratchView?.pause()
        // Removes the light effect from its container. lightView stays cached, so showLightEffect
        // attaches it again next time.
        parentContainer?.removeAllViews()
    }


    private fun createScratchView(tag: String, activity: Activity): View? {
        // The pool is prepared before the animation starts. scratchView is kept for pause and
        // playSequence.
        LightAnimPool.getInstance().prepare()
        val scratchCardAnim = ScratchCardAnim()
        scratchCardAnim.startWithTag(tag)
        scratchView = scratchCardAnim
        return scratchCardAnim.createView(activity, false)
    }

    fun showLightEffect(parentLayout: FrameLayout, activity: ScratchActivity) {
        // The light view is created once and reused for every card.
        if (lightView == null) {
            lightView = createScratchView("light", activity)
            lightView?.layoutParams = ScratchCardAnim.createLayoutParams()
        }
        lightView?.run {
            // A view can have only one parent, so it is detached from any other parent before
            // addView.
            if (parentLayout.indexOfChild(this) == -1) {
                val parent = getParent()
                if (parent != null && (parent is ViewGroup)) {
                    parent.removeView(this)
                }
                parentLayout.addView(lightView)
                parentContainer = parentLayout
            }
            scratchView?.playSequence()
        }
    }

    /**
     * Shrinks to 0 over 170 ms. The listener is where the hidden view can be changed.
     */
    fun scaleOutView(view: View, adapter: AnimatorListenerAdapter?) {
        ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat("scaleX", 1f, 0f),
            PropertyValuesHolder.ofFloat("scaleY", 1f, 0f)
        ).apply {
            duration = 170
            interpolator = LinearInterpolator()
            adapter?.run { addListener(adapter) }
            start()
        }
    }

    /**
     * Over 340 ms the view overshoots from 1.4 down to 0.9, then settles at 1. It is fully faded
     * in by the midpoint.
     */
    fun popInView(view: View, adapter: AnimatorListenerAdapter?) {
        ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat("scaleX", 1.4f, 0.9f, 1f),
            PropertyValuesHolder.ofFloat("scaleY", 1.4f, 0.9f, 1f),
            PropertyValuesHolder.ofFloat("alpha", 0f, 1f, 1f)
        ).apply {
            duration = 340
            interpolator = LinearInterpolator()
            adapter?.run { addListener(this) }
            start()
        }
    }

    /**
     * Starts at double size and dips to 0.8 before settling at 1 over 330 ms.
     */
    fun bounceInView(view: View, adapter: AnimatorListenerAdapter?) {
        ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat("scaleX", 2f, 0.8f, 1f),
            PropertyValuesHolder.ofFloat("scaleY", 2f, 0.8f, 1f),
            PropertyValuesHolder.ofFloat("alpha", 0f, 0.5f, 1f)
        ).apply {
            duration = 330
            interpolator = LinearInterpolator()
            adapter?.run { addListener(this) }
            start()
        }
    }

    /**
     * Requires initSoundPool to have run first.
     */
    fun stopBgm(bgmData: SoundData) {
        soundPool!!.stop(bgmData.key)
    }
}
