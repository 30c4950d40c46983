/*
 * Shows the flying-debris animation for a prize inside a given FrameLayout, reusing one
 * DebrisFlySpine and its view across calls. setPositions should come before show: it records the
 * window-space centres of the start and end views. show hands those points to a new spine on first
 * use, or pushes them into the existing one through updatePositions. show then maps prizeId to a
 * skin, attaches the view if needed and plays it. stop pauses and empties the bound layout; reset
 * also drops the cached spine and view, so the next show builds them anew.
 */
package app.lottery.fragment

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.lottery.LightAnimPool

class FragmentFlyUtil {

    /**
     * Height of the target layout from the last show where it was measured; it is 0 until then.
     */
    private var parentHeight = 0

    private var flyView: View? = null
    private var parentLayout : ViewGroup? = null

    private var flyFragment : DebrisFlySpine? = null

    private var startX = 1f
    private var startY = 1f
    private var endX = 1f
    private var endY = 1f

    fun reset(){
        stop()
        flyView = null
        flyFragment = null
        parentLayout = null
    }

    /**
     * Removes every child of the bound layout, not only the fly view.
     */
    fun stop(){
        flyFragment?.pause()
        parentLayout?.removeAllViews()
    }

    /**
     * Takes the centre of each view in window coordinates: a view at (100, 400) sized 200x80 gives
     * (200, 440).
     */
    fun setPositions(startView: View,
                     endView: View
    ){

        val startLocation = IntArray(2)
        startView.getLocationInWindow(startLocation)
        this.startX = (startLocation[0] + startView.width / 2).toFloat()
        this.startY = (startLocation[1] + startView.height / 2).toFloat()

        val endLocation = IntArray(2)
        endView.getLocationInWindow(endLocation)
        this.endX = (endLocation[0] + endView.width / 2).toFloat()
        this.endY = (endLocation[1] + endView.height / 2).toFloat()
    }

    fun show(parentLayout: FrameLayout, activity: Activity, prizeId:Int){

        parentLayout.visibility = View.VISIBLE

        // An unmeasured layout (height 0) keeps the previous value, so a new spine falls back to
        // the screen height.
        if (parentLayout.height > 0) {
            this.parentHeight = parentLayout.height
        }

        // Prize ids 1 to 15 map to skins out of numeric order; any other value, including 0 or a
        // negative one, gives FRAGMENT_16.
        val fragment = when(prizeId){
            1 ->    DebrisFlySpine.FRAGMENT_11
            2 ->    DebrisFlySpine.FRAGMENT_10
            3 ->    DebrisFlySpine.FRAGMENT_13
            4 ->    DebrisFlySpine.FRAGMENT_09
            5 ->    DebrisFlySpine.FRAGMENT_04
            6 ->    DebrisFlySpine.FRAGMENT_12
            7 ->    DebrisFlySpine.FRAGMENT_14
            8 ->    DebrisFlySpine.FRAGMENT_03
            9 ->    DebrisFlySpine.FRAGMENT_02
            10 ->   DebrisFlySpine.FRAGMENT_05
            11 ->   DebrisFlySpine.FRAGMENT_15
            12 ->   DebrisFlySpine.FRAGMENT_06
            13 ->   DebrisFlySpine.FRAGMENT_07
            14 ->   DebrisFlySpine.FRAGMENT_01
            15 ->   DebrisFlySpine.FRAGMENT_08
            else -> DebrisFlySpine.FRAGMENT_16
        }

        // Only this first build passes parentHeight, so later heights never reach an existing
        // spine.
        if (flyView == null){

            LightAnimPool.getPool().clear()

            flyFragment = DebrisFlySpine().apply {
                setup("FragmentFlyUtil",fragment)
                setPositions(startX,startY,endX,endY)
                parentHeight = this@FragmentFlyUtil.parentHeight
            }

            val view = flyFragment!!.createView(activity)
            view.layoutParams = DebrisFlySpine.createLayoutParams()
            flyView = view

        }else{
            // On reuse, only the points are refreshed and remapped onto the live skeleton.
            flyFragment?.also {
                it.setPositions(startX,startY,endX,endY)
                it.updatePositions()
            }
        }

        flyView?.let {
            if (parentLayout.indexOfChild(it) == -1) {
                // remove view parent
                val parent = it.parent
                if (parent is ViewGroup) {
                    parent.removeView(it)
                }
                parentLayout.addView(it)

                // bind parent
                this.parentLayout = parentLayout
            }

            // The skin is replayed on every show, whether or not the view was just attached.
            flyFragment?.playSkin(fragment)
        }


    }
}
