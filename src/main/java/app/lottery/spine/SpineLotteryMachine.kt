/*
 * Spine animation of a lottery machine whose lights are on or off, loaded from the
 * fruits/LotteryMachine assets with the default skin. setup must run before the spine starts: it
 * stores the skin, the NoLights start animation and a click listener that only logs its tag.
 * updateLights sets the loop flag together with the animation. playLightUp keeps whatever loop
 * flag is current, so lights switched only through it loop or not according to that earlier
 * setting.
 */
package app.lottery.spine

import android.util.Log
import android.view.Gravity
import android.widget.FrameLayout
import app.spine.ClickListener
import app.spine.SpineApp
import app.util.ScreenUtil
import com.badlogic.gdx.Files
import com.esotericsoftware.spine.SkeletonData
import com.ss.baselib.BaseLibApp

class SpineLotteryMachine : SpineApp {

    private val defaultSkin = "default"
    private val noLightsAnim = "NoLights"
    val lightUpAnim = "LightUp_Slow"

    constructor()

    constructor(padding: Int) : super(padding)

    constructor(paddingStart: Int, paddingTop: Int, paddingEnd: Int, paddingBottom: Int) : super(paddingStart,paddingTop, paddingEnd, paddingBottom)

    override fun onSpineCreate() {

    }

    override fun onSkeletonDataCreated(data: SkeletonData?) {
        super.onSkeletonDataCreated(data)
        // Makes the data bounds square: a width of 600 sets the height to 600.
        data?.let { it.height = it.width }
    }

    fun setup(tagStr: String) {
        setSkin(defaultSkin)
        setAnimationName(noLightsAnim)
        isDebugMode = false
        skeletonName = tagStr
        scaleMode = 2
        setSpineClickListener(TagClickListener(tagStr))
    }

    /**
     * Lights on loops LightUp_Slow; lights off plays NoLights once, and the stored loop flag
     * follows. Exceptions are printed and swallowed.
     */
    fun updateLights(lighting:Boolean){
        setLoop(lighting)
        try {
            playAnimation(0, if (lighting) lightUpAnim else noLightsAnim, lighting)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    fun playLightUp(lighting:Boolean){
        try {
            playAnimation(0, if (lighting)lightUpAnim else noLightsAnim, isLoop)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    override fun pause(){
        super.pause()
    }

    override fun resume(){
        super.resume()
    }

    /**
     * 获取路径
     */
    override fun prepareAssets() {
        val type = Files.FileType.Internal
        setAtlasFile("fruits/LotteryMachine.atlas", type)
        setSkeletonFile("fruits/LotteryMachine.json", type)
    }

    /**
     * 设置动画
     */
    override fun onSpineReady() {
        trySetSkin(skinName)
        // Starts dark, looping only if the loop flag is already set.
        playAnimation(0, noLightsAnim, isLoop)
    }

    class TagClickListener(private val tag : String) : ClickListener {
        override fun onClick() {
            Log.e("SpineTest","on spine:$tag clicked")
        }
    }

    companion object {
        fun createLayoutParams() : FrameLayout.LayoutParams{
            val screenWidth = ScreenUtil.screenWidth(BaseLibApp.getContext())
            val screenHeight = ScreenUtil.screenHeight(BaseLibApp.getContext())
            return FrameLayout.LayoutParams(screenWidth,screenHeight, Gravity.CENTER)
        }
    }

}
