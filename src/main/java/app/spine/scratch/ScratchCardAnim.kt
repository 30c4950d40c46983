/*
 * Spine animation for a scratch card that loads the Lottery atlas and skeleton and plays "Marquee"
 * on track 0 with "Wipes" once on track 1. startWithTag sets the default skin, the marquee name,
 * original scaling and a click logger. onSpineReady applies the skin and starts both tracks, and
 * playSequence repeats that later. playMarquee changes the stored loop flag, which playSequence
 * and onSpineReady then reuse. onResetScale derives the skeleton scale from a fixed dp size rather
 * than from the screen.
 */
package app.spine.scratch

import android.util.Log
import android.view.Gravity
import android.widget.FrameLayout
import app.spine.ClickListener
import app.spine.SpineApp
import app.util.ScreenUtil
import com.badlogic.gdx.Files
import com.esotericsoftware.spine.Skeleton
import com.ss.baselib.BaseLibApp

class ScratchCardAnim : SpineApp {

    private val defaultSkin =  "default"

    private val marqueeAnim =  "Marquee"

    private val wipesAnim =  "Wipes"

    @JvmOverloads
    constructor(): super()
    @JvmOverloads
    constructor(padding: Int) : super(padding)
    @JvmOverloads
    constructor(paddingStart: Int, paddingTop: Int, paddingEnd: Int, paddingBottom: Int) : super(paddingStart, paddingTop, paddingEnd, paddingBottom)


    private fun playWipes() {
        // Track 1 plays over the marquee on track 0 without replacing it and does not loop;
        // nothing happens while animationState is null.
        animationState?.setAnimation(1, wipesAnim, false)
    }

    /**
     * 初始化皮肤、动画名、调试模式、标签、缩放模式与点击监听
     */
    fun startWithTag(tagStr: String) {
        setSkinName(defaultSkin)
        setAnimationName(marqueeAnim)
        setDebugMode(false)
        setSkeletonName(tagStr)
        // Differs from LotteryLightAnim, which fits the width.
        setScaleMode(ScaleMode.SCALE_ORIGINAL)

        // Clicks on the spine view are only logged under this tag.
        setSpineClickListener(SpineClickLogger(tagStr))
    }

    fun getWipesAnim() = wipesAnim

    /**
     * 播放 Marquee
     */
    fun playMarquee(isLoop: Boolean) {
        // The flag is stored so a later playSequence or onSpineReady plays the marquee with the
        // same looping.
        setLoop(isLoop)
        try {
            playAnimation(0, marqueeAnim, isLoop)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Marquee + Wipes
     */
    fun playSequence() {
        try {
            playAnimation(0, marqueeAnim, isLoop())
            // Inside the same try, so if the marquee throws, Wipes is skipped as well.
            playWipes()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun pause() {
        // Pure delegation to SpineApp.
        super.pause()
    }

    override fun resume() {
        // Pure delegation to SpineApp.
        super.resume()
    }


    companion object {

        fun createLayoutParams(): FrameLayout.LayoutParams {
            val screenW = ScreenUtil.getScreenWidth(BaseLibApp.getAppContext())
            val screenH = ScreenUtil.getScreenHeight(BaseLibApp.getAppContext())
            return FrameLayout.LayoutParams(
                screenW,
                screenH,
                Gravity.CENTER
            )
        }
    }

    override fun prepareAssets() {
        setAtlasFile("scratchcard/Lottery.atlas", Files.FileType.Internal)
        setSkeletonFile("scratchcard/Lottery.json", Files.FileType.Internal)
    }

    override fun onSpineReady() {
        trySetSkin(getSkinName());
        // Starts both tracks like playSequence, but without catching exceptions.
        playAnimation(0, marqueeAnim, isLoop())
        playWipes()
    }

    override fun onSpineCreate() {
    }

    override fun onResetScale(skeleton: Skeleton?) {
        // 100 dp converted to pixels, divided by 300, so the scale is 1.0 exactly when 100 dp
        // equals 300 pixels and smaller on lower-density screens.
        val scale = ScreenUtil.dp2px(BaseLibApp.getAppContext(), 100) / 300.0f
        skeleton?.apply {
            setScale(scale, scale)
        }
    }

    class SpineClickLogger(private val tag: String) : ClickListener {
        override fun onClick() {
            // Logged at error level under the "SpineTest" tag with the skeleton name.
            Log.e("SpineTest", "on spine:$tag clicked")
        }
    }
}
