/*
 * Drives the pig's Spine animation. setup picks the skeleton folder and starting animation,
 * prepareAssets builds asset paths from that folder name, and refresh swaps the animation while it
 * runs.
 */
package app.lightanim

import android.view.Gravity
import android.widget.FrameLayout
import app.spine.SpineApp
import com.badlogic.gdx.Files

/**
 * The saving-pot pig: idles while empty, plays the full animation while yesterday's savings wait
 * to be claimed.
 */
class PigSpineApp : SpineApp() {

    object LAYOUT {
        /**
         * Wraps content and anchors to the bottom-end corner of a FrameLayout host.
         */
        fun layoutParams() = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
            Gravity.END or Gravity.BOTTOM
        )
    }

    fun setup(tagStr: String, hasSavings: Boolean) {
        skeletonName = tagStr
        setAnimationName(if (hasSavings) "full" else "idle")
        scaleMode = ScaleMode.SCALE_FIT_WIDTH
    }

    fun refresh(hasSavings: Boolean) {
        setAnimationName(if (hasSavings) "full" else "idle")
        // refresh always loops, whatever isLoop holds.
        playAnimation(0, getAnimationName(), true)
    }

    override fun onSpineCreate() {}

    override fun onSpineReady() {
        playAnimation(0, getAnimationName(), isLoop)
    }

    override fun prepareAssets() {
        // Reads skeletonName, so setup has to have run first; a name "pig" gives "pig/pig.atlas".
        setAtlasFile("$skeletonName/$skeletonName.atlas", Files.FileType.Internal)
        setSkeletonFile("$skeletonName/$skeletonName.json", Files.FileType.Internal)
    }
}
