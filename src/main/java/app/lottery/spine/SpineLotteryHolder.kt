/*
 * Keeps one SpineLotteryMachine and its view, creating them on the first show. The view is
 * attached to whichever FrameLayout is passed, and the machine's lights are switched. clear pauses
 * the spine and empties the last layout the view was added to. spineView stays cached, so a later
 * show re-adds that same view.
 */
package app.lottery.spine

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.lottery.LightAnimPool

class SpineLotteryHolder {

    var spineView : View? = null // 动画view
    var parentView : ViewGroup? = null // 动画父窗口
    var spine : SpineLotteryMachine? = null


    private fun createSpine(tag : String,activity: Activity) : View{

        LightAnimPool.getPool().clear()

        val spine = SpineLotteryMachine().apply {
            setup(tag)
        }
        this.spine = spine

        return spine.createView(activity)
    }

    fun pauseSpine(){
        spine?.pause()
    }

    fun clear(){
        pauseSpine()
        // 移除掉所有的view
        parentView?.removeAllViews()
    }

    fun show(parentLayout: FrameLayout, selected: Boolean, activity: Activity){

        if (spineView == null){
            spineView = createSpine("fly",activity)
            spineView?.layoutParams = SpineLotteryMachine.createLayoutParams()
        }

        spineView?.let {
            if (parentLayout.indexOfChild(it) == -1) {
                // remove view parent
                val viewParent = it.parent
                if (viewParent is ViewGroup) {
                    viewParent.removeView(it)
                }
                parentLayout.addView(it)

                // bind parent
                parentView = parentLayout
            }
            // Runs on every show, even when the view was already attached, using the machine's
            // current loop flag.
            spine?.playLightUp(selected)
        }
    }
}
