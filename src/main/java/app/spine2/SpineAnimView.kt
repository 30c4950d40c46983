/*
 * Loads a Spine skeleton from internal asset paths, plays an animation on track 0 with a chosen
 * skin, and can move two optional bones to screen positions. atlasPath and skeletonPath are read
 * only in prepareAssets, so they must be set before that runs. onSpineReady applies the stored
 * skin and animation, while showAnim and playCurrentAnimation switch them later and log or print
 * exceptions instead of throwing. Values from setOffsets and height are used only in onResetScale.
 */
package app.spine2

import app.spine.SpineApp
import com.badlogic.gdx.Files
import com.esotericsoftware.spine.Skeleton
import com.esotericsoftware.spine.SkeletonData
import com.ss.baselib.BaseLibApp
import com.ss.baselib.base.stat.util.DisplayUtils
import com.ss.baselib.base.util.LogUtil

class SpineAnimView : SpineApp {
    constructor() : super()

    constructor(padding: Int) : super(padding)

    constructor(paddingStart: Int, paddingTop: Int, paddingEnd: Int, paddingBottom: Int) : super(
        paddingStart, paddingTop, paddingEnd, paddingBottom
    )

    var atlasPath: String = ""
    var skeletonPath: String = ""

    /**
     * A value of 0 or less makes onResetScale use the device screen height instead.
     */
    var height = 0

    /**
     * Turns debug mode off, uses tagStr as the skeleton name and stores the height that
     * onResetScale uses for vertical centering.
     */
    fun setTag(tagStr: String, height: Int) {
        setDebugMode(false)
        setSkeletonName(tagStr)
        this.height = height
    }

    /**
     * Stores the loop flag and restarts the current animation name on track 0.
     */
    fun playCurrentAnimation(loop: Boolean) {
        setLoop(loop)
        try {
            playAnimation(0, getAnimationName(), loop)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * A value of 1f marks an offset as unset: a bone moves only when its X or Y is above 1, so
     * coordinates of 1 or less on both axes leave it in place.
     */
    private var outsetX = 1f
    private var outsetY = 1f
    private var destinationX = 1f
    private var destinationY = 1f

    fun setOffsets(outsetX: Float, outsetY: Float, destinationX: Float, destinationY: Float) {
        this.outsetX = outsetX
        this.outsetY = outsetY
        this.destinationX = destinationX
        this.destinationY = destinationY
    }

    /**
     * The skinName default is read when the call is made, so omitting it keeps the current skin.
     */
    fun showAnim(animName: String, skinName: String = getSkinName(), loop: Boolean = true) {
        try {
            trySetSkin(skinName)
            playAnimation(0, animName, loop)
            LogUtil.i(TAG, "showAnim animName = $animName, skinName = $skinName")
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.e(TAG, "showAnim error ", e)
        }
    }

    override fun onSpineCreate() {
    }

    override fun onSkeletonDataCreated(data: SkeletonData?) {
        super.onSkeletonDataCreated(data)
        LogUtil.i(TAG, "onSkeletonDataCreated")
    }

    override fun prepareAssets() {
        LogUtil.i(TAG, "onCreateImpl atlasPath = $atlasPath, skeletonPath = $skeletonPath")
        // Blank paths are skipped, so the base class keeps whatever file it already had.
        if (atlasPath.isNotBlank()) {
            setAtlasFile(atlasPath, Files.FileType.Internal)
        }
        if (skeletonPath.isNotBlank()) {
            setSkeletonFile(skeletonPath, Files.FileType.Internal)
        }
    }

    override fun onSpineReady() {
        trySetSkin(getSkinName())
        playAnimation(0, getAnimationName(), getLoop())
    }

    override fun onResetScale(skeleton: Skeleton?) {
        super.onResetScale(skeleton)

        // Both dimensions are Int, so halving them is integer division: a width of 1081 gives a
        // center of 540.
        var screenWidth = DisplayUtils.getScreenWidth(BaseLibApp.getAppContext())
        var screenHeight = height
        if (screenHeight <= 0) {
            screenHeight = DisplayUtils.getScreenHeight(BaseLibApp.getAppContext())
        }

        // Move the "Outset" and "Destination" bones to the given screen positions, relative to the screen center
        if (outsetX > 1f || outsetY > 1f) {
            if (skeleton != null) {
                val outsetBone = skeleton.findBone("Outset")
                if (outsetBone != null) {
                    // Y is inverted because screen Y grows downward and bone Y upward. With width
                    // 1080, height 1920, outsetX 900, outsetY 400 and scale 0.5: x = (900 − 540) ×
                    // 0.5 = 180 and y = (960 − 400) × 0.5 = 280.
                    outsetBone.x = (outsetX - (screenWidth / 2)) * skeleton.scaleX
                    outsetBone.y = (screenHeight / 2 - outsetY) * skeleton.scaleY
                }
            }
        }

        // Uses the same center-relative, Y-inverted mapping as the Outset bone.
        if (destinationX > 1f || destinationY > 1f) {
            if (skeleton != null) {
                val destinationBone = skeleton.findBone("Destination")
                if (destinationBone != null) {
                    destinationBone.x = (destinationX - (screenWidth / 2)) * skeleton.scaleX
                    destinationBone.y = (screenHeight / 2 - destinationY) * skeleton.scaleY
                }
            }
        }
    }
}
