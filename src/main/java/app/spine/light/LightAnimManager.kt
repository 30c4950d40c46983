/*
 * Shows one LotteryLightAnim spine effect as a full-screen child of a given FrameLayout. attach
 * builds the animation and its view once, after resetting LightAnimPool, and reuses them on later
 * calls. It then moves the view into the requested parent if needed and plays the star or ripple
 * animation. clearViews pauses playback and empties the last parent. release does the same and
 * also drops every reference, so the next attach builds everything again.
 */
package app.spine.light

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.lottery.LightAnimPool

/**
 * @ClassName LightAnimManager
 * @Description 特效管理类
 */
class LightAnimManager {

    private var lightView: View? = null

    private var animation: LotteryLightAnim? = null

    private var container: ViewGroup? = null

    fun release() {
        clearViews()
        lightView = null
        animation = null
        container = null
    }

    fun pauseAnimation() {
        animation?.pause()
    }

    fun clearViews() {
        pauseAnimation()
        // removeAllViews clears every child of the container, not just the light view.
        container?.removeAllViews()
    }

    fun attach(parentLayout: FrameLayout, isStar: Boolean, activity: Activity) {

        if (lightView == null) {

            LightAnimPool.getInstance().reset()

            animation = LotteryLightAnim().apply {
                startWithTag("LotteryResultLightAnimUtil", isStar)
            }

            lightView = animation?.createView(activity, false)?.apply {
                layoutParams = LotteryLightAnim.createLayoutParams()
            }
        }

        lightView?.apply {
            // The view is moved only when it is not already in this parent, and container is
            // updated only on such a move.
            if (parentLayout.indexOfChild(this) == -1) {
                (parent as? ViewGroup)?.removeView(this)
                parentLayout.addView(this)
                container = parentLayout
            }
            this@LightAnimManager.animation?.playSpine(isStar)
        }
    }
}
