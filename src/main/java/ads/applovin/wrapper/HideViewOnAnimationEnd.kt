/*
 * Animator listener that sets the given view to GONE when an animation ends; the other callbacks
 * do nothing.
 */
package ads.applovin.wrapper

import android.animation.Animator
import android.view.View

class HideViewOnAnimationEnd(val view: View) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {
        view.visibility = View.GONE
    }

    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
