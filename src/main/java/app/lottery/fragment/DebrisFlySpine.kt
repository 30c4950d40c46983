/*
 * Plays a one-shot Spine animation of a piece flying from a start point to an end point across a
 * full-screen view. Screen-pixel points given to setPositions become skeleton-space positions of
 * the "Outset" and "Destination" bones. This happens once on the SkeletonData when it is created,
 * and again on the live skeleton through updatePositions. Positions and parentHeight should be set
 * before the skeleton data is built; otherwise the 1f defaults and the screen height are used. The
 * chosen skin is applied and DebrisFlyIn is played once, either when the spine is ready or on
 * playSkin.
 */
package app.lottery.fragment

import android.view.Gravity
import android.widget.FrameLayout
import app.spine.SpineApp
import app.util.ScreenUtil
import com.badlogic.gdx.Files
import com.esotericsoftware.spine.Skeleton
import com.esotericsoftware.spine.SkeletonData
import com.ss.baselib.BaseLibApp
import com.ss.baselib.base.util.LogUtil

class DebrisFlySpine : SpineApp {

    private val defaultSkin = "DebrisFlyIn"

    /**
     * Start and end points in screen pixels, with y growing downward; they stay 1f until
     * setPositions is called.
     */
    private var startX = 1f
    private var startY = 1f
    private var endX = 1f
    private var endY = 1f

    /**
     * When above 0, this replaces the screen height as the vertical extent used to centre and flip
     * y coordinates.
     */
    var parentHeight = 0

    constructor()

    constructor(padding: Int) : super(padding){

    }

    constructor(paddingStart: Int, paddingTop: Int, paddingEnd: Int, paddingBottom: Int) : super(paddingStart,paddingTop,paddingEnd,paddingBottom){

    }

    override fun onSpineCreate() {

    }

    override fun onSkeletonDataCreated(data: SkeletonData?) {
        super.onSkeletonDataCreated(data)

        val screenWidth = ScreenUtil.screenWidth(BaseLibApp.getContext())
        val screenHeight = if (parentHeight > 0) parentHeight else ScreenUtil.screenHeight(BaseLibApp.getContext())
        // This is the inverse of the factor onResetScale gives the skeleton, so a pixel offset
        // multiplied here lands at the same pixel distance once drawn; with scaledSize(100) of
        // 150, scale is 2 and the skeleton scale is 0.5.
        val scale = 300f / ScreenUtil.scaledSize(BaseLibApp.getContext(), 100)

        data?.let {
            // The data bounds grow by the same factor as the bone positions.
            data.width *= scale
            data.height *= scale
            var bone = data.findBone("Destination")
            bone?.also {
                // Moves the origin to the screen centre and flips y, because skeleton y points up:
                // on a 1080x1920 screen with scale 1, end point (540, 160) puts Destination at (0,
                // 800).
                it.x = (endX - screenWidth / 2) * scale
                it.y = (screenHeight / 2 - endY) * scale
            }


            bone = data.findBone("Outset")
            bone?.also {
                it.x = (startX - screenWidth / 2) * scale
                it.y = (screenHeight / 2 - startY) * scale
            }

            LogUtil.i("","")
        }
    }

    fun setup(tagStr: String,skinName:String) {
        setSkin(skinName)
        isDebugMode = false
        skeletonName = tagStr
        scaleMode = 1
    }

    fun setPositions(startX:Float, startY:Float,
                     endX: Float,  endY: Float){
        this.startX = startX
        this.startY = startY
        this.endX = endX
        this.endY = endY
    }

    /**
     * Applies the same mapping to the bones of a skeleton that already exists; nothing changes
     * while skeleton is null, and any exception is printed and swallowed.
     */
    fun updatePositions(){

        try {
            val screenWidth = ScreenUtil.screenWidth(BaseLibApp.getContext())
            val screenHeight = if (parentHeight > 0) parentHeight else ScreenUtil.screenHeight(BaseLibApp.getContext())
            val scale = 300f / ScreenUtil.scaledSize(BaseLibApp.getContext(), 100)

            var bone = skeleton?.findBone("Destination")
            bone?.also {
                it.x = (endX - screenWidth / 2) * scale
                it.y = (screenHeight / 2 - endY) * scale
            }


            bone = skeleton?.findBone("Outset")
            bone?.also {
                it.x = (startX - screenWidth / 2) * scale
                it.y = (screenHeight / 2 - startY) * scale
            }

            LogUtil.i("","")
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Stores and applies the skin, then restarts DebrisFlyIn once on track 0; failures are
     * printed, not thrown.
     */
    fun playSkin(skinName: String){
        try {
            setSkin(skinName)
            trySetSkin(skinName)
            playAnimation(0, defaultSkin, false)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    override fun prepareAssets() {
        val type = Files.FileType.Internal
        setAtlasFile("lottery/fragment/DebrisFlyIn.atlas", type)
        setSkeletonFile("lottery/fragment/DebrisFlyIn.json", type)
    }

    override fun onSpineReady() {
        trySetSkin(skinName)
        playAnimation(0, defaultSkin, false)
    }

    /**
     * Sizes the skeleton so 300 skeleton units span scaledSize(100) pixels; a value of 150 gives a
     * scale of 0.5.
     */
    override fun onResetScale(skeleton: Skeleton?) {
        val expectSize = ScreenUtil.scaledSize(BaseLibApp.getContext(), 100).toFloat()
        val screenSize = 300f
        val scale = expectSize / screenSize
        skeleton?.setScale(scale,scale)
    }

    companion object {
        /**
         * Skin names in the fly-in skeleton; FragmentFlyUtil maps prize ids onto them.
         */
        const val FRAGMENT_01 = "Fragments_01"
        const val FRAGMENT_02 = "Fragments_02"
        const val FRAGMENT_03 = "Fragments_03"
        const val FRAGMENT_04 = "Fragments_04"
        const val FRAGMENT_05 = "Fragments_05"
        const val FRAGMENT_06 = "Fragments_06"
        const val FRAGMENT_07 = "Fragments_07"
        const val FRAGMENT_08 = "Fragments_08"
        const val FRAGMENT_09 = "Fragments_09"
        const val FRAGMENT_10 = "Fragments_10"
        const val FRAGMENT_11 = "Fragments_11"
        const val FRAGMENT_12 = "Fragments_12"
        const val FRAGMENT_13 = "Fragments_13"
        const val FRAGMENT_14 = "Fragments_14"
        const val FRAGMENT_15 = "Fragments_15"
        const val FRAGMENT_16 = "Fragments_16"

        /**
         * A full-screen layout centred in its parent; it always uses the screen height, even when
         * parentHeight differs.
         */
        fun createLayoutParams() : FrameLayout.LayoutParams{
            val screenWidth = ScreenUtil.screenWidth(BaseLibApp.getContext())
            val screenHeight = ScreenUtil.screenHeight(BaseLibApp.getContext())
            return FrameLayout.LayoutParams(screenWidth,screenHeight, Gravity.CENTER)
        }
    }

}
