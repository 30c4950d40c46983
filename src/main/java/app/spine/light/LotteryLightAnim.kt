/*
 * Spine animation for a lottery light effect that loads the FX_Light atlas and skeleton from
 * internal assets and loops either "Star" or "Ripple" on track 0. startWithTag picks the animation
 * and a fit-width scale before the view is created. onSpineReady then applies the skin and starts
 * the loop, and playSpine can switch the animation and restart it afterwards. On creation, the
 * skeleton's height is set to its width.
 */
package app.spine.light

import android.view.Gravity
import android.widget.FrameLayout
import app.spine.SpineApp
import app.util.ScreenUtil
import com.badlogic.gdx.Files
import com.esotericsoftware.spine.SkeletonData
import com.ss.baselib.BaseLibApp

class LotteryLightAnim : SpineApp {

    private val starAnim =  "Star"

    private val rippleAnim =  "Ripple"

    @JvmOverloads
    constructor(): super()
    @JvmOverloads
    constructor(padding: Int) : super(padding)
    @JvmOverloads
    constructor(paddingStart: Int, paddingTop: Int, paddingEnd: Int, paddingBottom: Int) : super(paddingStart, paddingTop, paddingEnd, paddingBottom)

    override fun onSkeletonDataCreated(skeletonData: SkeletonData?) {
        super.onSkeletonDataCreated(skeletonData)

        skeletonData?.apply {
            // Makes the skeleton's reported bounds square.
            height = width
        }
    }

    /**
     * 设置动画名、调试模式、标签与缩放模式
     */
    fun startWithTag(tagStr: String, isStar: Boolean) {
        // The same flag chooses the animation here and in playSpine, so passing a different value
        // later switches between Star and Ripple.
        setAnimationName(if (isStar) starAnim else rippleAnim)
        setDebugMode(false)
        setSkeletonName(tagStr)
        setScaleMode(ScaleMode.SCALE_FIT_WIDTH)
    }

    /**
     * 播放特效
     */
    fun playSpine(isStar: Boolean) {
        setAnimationName(if (isStar) starAnim else rippleAnim)
        try {
            // Exceptions are printed and swallowed, so a failed switch leaves the previous
            // animation running.
            playAnimation(0, getAnimationName(), true)
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }


    companion object {

        fun createLayoutParams(): FrameLayout.LayoutParams {
            val screenW = ScreenUtil.getScreenWidth(BaseLibApp.getAppContext())
            val screenH = ScreenUtil.getScreenHeight(BaseLibApp.getAppContext())
            // Sized to the full screen and centered, matching the params built by ScratchCardAnim.
            return FrameLayout.LayoutParams(
                screenW,
                screenH,
                Gravity.CENTER
            )
        }
    }

    override fun prepareAssets() {
        setAtlasFile("lottery/light/FX_Light.atlas", Files.FileType.Internal)
        setSkeletonFile("lottery/light/FX_Light.json", Files.FileType.Internal,)
    }

    override fun onSpineReady() {
        // This class never sets a skin name, so the skin is whatever the SpineApp base holds.
        trySetSkin(getSkinName())
        playAnimation(0, getAnimationName(), true)
    }

    override fun onSpineCreate() {

    }
}
