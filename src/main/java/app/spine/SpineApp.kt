/*
 * An abstract libGDX application that loads one Spine skeleton from an atlas and a JSON file,
 * scales and centres it, and draws one frame per render call. create runs in a fixed order: the
 * subclass's prepareAssets must set both files, initialize builds the renderer, skeleton and
 * AnimationState, and then onSpineReady runs. Only after all of that does the initialized flag
 * turn on and the created-listener fire. render draws nothing until that flag is set. pause clears
 * track 0 and resume plays the stored animationName on track 0 again. createView hosts the
 * application in a SpineBaseAnimView and returns its GL render view.
 */
package app.spine

import android.app.Activity
import android.opengl.GLSurfaceView
import android.text.TextUtils
import android.view.View
import androidx.annotation.IntDef
import com.badlogic.gdx.ApplicationAdapter
import com.badlogic.gdx.Files
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.files.FileHandle
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.graphics.OrthographicCamera
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch
import com.badlogic.gdx.graphics.g2d.TextureAtlas
import com.esotericsoftware.spine.AnimationState
import com.esotericsoftware.spine.AnimationStateData
import com.esotericsoftware.spine.Skeleton
import com.esotericsoftware.spine.SkeletonBounds
import com.esotericsoftware.spine.SkeletonData
import com.esotericsoftware.spine.SkeletonJson
import com.esotericsoftware.spine.SkeletonRenderer
import com.esotericsoftware.spine.SkeletonRendererDebug
import com.garlanix.spine.SpineBaseAnimView
import com.ss.baselib.base.util.LogUtil

/**
 * 写法和LibGdx一样，在相应的生命周期调用生命周期方法
 * 渲染机制一样，init生成相关Spine类，render生成一帧
 * 只添加了createView和一些Spine方法
 */
abstract class SpineApp : ApplicationAdapter {

  /**
   * 内边距，当需要增加一些边距使spine动画看起来美观时使用
   */
  constructor(padding: Int = 0) : this(padding, padding, padding, padding)

  /**
   * Both constructors end here, so all four paddings are always set. In initialize, -1 on a side
   * means no padding; any other value, including 0, is added to the skeleton's data size.
   */
  constructor(
    paddingStart: Int,
    paddingTop: Int,
    paddingEnd: Int,
    paddingBottom: Int
  ) : super() {
    this.paddingStart = paddingStart
    this.paddingTop = paddingTop
    this.paddingEnd = paddingEnd
    this.paddingBottom = paddingBottom
  }

  lateinit var camera: OrthographicCamera
  private lateinit var batch: PolygonSpriteBatch
  private lateinit var renderer: SkeletonRenderer
  private lateinit var atlas: TextureAtlas
  /**
   * Stays null until initialize builds it inside create. trySetSkin and setSlotAttachment return
   * false while it is null.
   */
  var skeleton: Skeleton? = null
  /**
   * Assigned only by initialize, so playAnimation and pause do nothing before create succeeds.
   */
  var animationState: AnimationState? = null
    private set
  lateinit var skeletonBounds: SkeletonBounds
  private lateinit var animationStateData: AnimationStateData
  private lateinit var skeletonJson: SkeletonJson
  private var skeletonData: SkeletonData? = null
  /**
   * Built on first access, which only happens in renderSkeleton while debug mode is on.
   */
  private val debugRenderer by lazy { SkeletonRendererDebug() }
  private var clickListener: ClickListener? = null
  private var spineCreatedListener: SpineCreatedListener? = null
  /**
   * Becomes true only when create finishes without an exception. A failed load therefore leaves
   * every frame undrawn.
   */
  private var initialized: Boolean = false
  @JvmField var fixedWidth = 0
  @JvmField var fixedHeight = 0
  /**
   * Passed back through SpineCreatedListener after a successful create.
   */
  @JvmField var skeletonName: String = "null"
  @JvmField var isLoop: Boolean = true
  private var paddingStart: Int = -1
  private var paddingTop: Int = -1
  private var paddingEnd: Int = -1
  private var paddingBottom: Int = -1
  private var atlasFile: FileHandle? = null
  private var skeletonFile: FileHandle? = null
  /**
   * trySetSkin updates this field only when the skin exists in the skeleton data.
   */
  @JvmField var skinName = "default" // 默认皮肤名
  /**
   * resume replays this name on track 0.
   */
  @JvmField var animationName = "animation" // 默认动画名

  /**
   * 是否开启debug模式（展示骨骼）
   */
  @JvmField var isDebugMode = false
  /**
   * setSpineClickListener turns this on when it stores the listener.
   */
  @JvmField var isClickEnabled: Boolean = false

  /**
   * While the value is still "Spine" and both files are set, the getter caches a derived tag; for
   * example, atlas "hero.atlas" gives "Spine-hero". If either file is unset, the getter returns
   * "Spine" and tries again on the next read.
   */
  var logTag = "Spine"
    get() {
      if (field == "Spine") { // 默认值时重新生成一个真实的
        field = if (atlasFile != null && skeletonFile != null) {
          "Spine-" + (atlasFile?.name()?.replace(".atlas", "") ?: "unknown")
        } else {
          "Spine"
        }
      }
      return field
    }
    private set

  /**
   * Limits the annotated Int to 1, 2 or 3. initialize compares scaleMode against the ScaleOptions
   * values, which equal the companion's SCALE_ constants.
   */
  @Retention(AnnotationRetention.SOURCE)
  @IntDef(
    ScaleMode.ScaleOptions.ORIGINAL, ScaleMode.ScaleOptions.FIT_WIDTH, ScaleMode.ScaleOptions.FIXED,
  )
  @Target(
    AnnotationTarget.CLASS, AnnotationTarget.TYPE,
    AnnotationTarget.PROPERTY
  )
  annotation class ScaleMode {

    @Suppress("ObjectPropertyName")
    object ScaleOptions {
      const val ORIGINAL = 1
      const val FIT_WIDTH = 2
      const val FIXED = 3
    }

    companion object {
      const val SCALE_ORIGINAL = 1
      const val SCALE_FIT_WIDTH = 2
      const val SCALE_FIXED = 3
      val DEFAULT_OPTIONS = ScaleOptions
    }
  }

  /**
   * ORIGINAL keeps scale 1. Any other mode scales uniformly by the smaller of the width and height
   * ratios. FIXED measures those ratios against fixedWidth and fixedHeight; FIT_WIDTH measures
   * them against the surface size.
   */
  @ScaleMode
  @JvmField var scaleMode: Int = ScaleMode.SCALE_ORIGINAL

  // Java-style accessors, the form the subclasses and SpineAnimUtil call.
  fun getAnimationName() = animationName
  fun setAnimationName(name: String) { animationName = name }
  fun getSkinName() = skinName
  fun setSkinName(name: String) { skinName = name }
  /**
   * Only records the name; it does not change a skeleton that already exists. trySetSkin applies a
   * skin.
   */
  fun setSkin(name: String) = setSkinName(name)
  fun setDebugMode(debug: Boolean) { isDebugMode = debug }
  fun setSkeletonName(name: String) { skeletonName = name }
  fun setScaleMode(mode: Int) { scaleMode = mode }
  fun isLoop() = isLoop
  fun getLoop() = isLoop
  fun setLoop(loop: Boolean) { isLoop = loop }
  fun setClickEnabled(enabled: Boolean) { isClickEnabled = enabled }
  fun setFixedWidth(width: Int) { fixedWidth = width }
  fun setFixedHeight(height: Int) { fixedHeight = height }

  companion object {
    private const val ZERO = 0f
    const val TAG = "Spine"
  }

  /**
   * spine创建监听
   */
  interface SpineCreatedListener {
    /**
     * Receives skeletonName once create has succeeded.
     */
    fun onSpineCreated(skeletonName: String)
  }

  /**
   * 开始创建Spine模型
   */
  abstract fun onSpineCreate()

  /**
   * Spine初始化完成后调用
   */
  abstract fun onSpineReady()

  /**
   * 回调处理skeleton的资源。比如替换骨骼里的图片
   */
  open fun onSkeletonDataCreated(skeletonData: SkeletonData?) {
    // Runs before the Skeleton is built from this data, so an override can change attachments or
    // regions that the skeleton will use.
    LogUtil.i(logTag, "onSkeletonDataCreated")
  }

  /**
   * 准备Spine所需要的资源
   */
  abstract fun prepareAssets()

  /**
   * 设置atlas
   */
  fun setAtlasFile(path: String, fileType: Files.FileType) {
    // Gdx.files exists only once the libGDX backend is running. That is why this belongs in
    // prepareAssets, which create calls before initialize.
    atlasFile = Gdx.files.getFileHandle(path, fileType)
  }

  /**
   * 设置skeleton
   */
  fun setSkeletonFile(path: String, fileType: Files.FileType) {
    skeletonFile = Gdx.files.getFileHandle(path, fileType)
  }

  /**
   * 播放动画
   */
  fun playAnimation(trackIndex: Int, animationName: String, isLoop: Boolean) {
    // Stores only the loop flag; a later resume still replays the animationName field, not the
    // name passed here. Without an AnimationState the call only updates the flag.
    this.isLoop = isLoop
    animationState?.setAnimation(trackIndex, animationName, isLoop)
  }

  /**
   * 设置皮肤
   *
   * @return 设置是否成功
   */
  fun trySetSkin(skinName: String): Boolean {
    // Returns false if the skeleton is not built yet, the name is empty, or the data has no skin
    // by that name. In each of those cases skinName is left unchanged.
    if (skeleton != null && skeletonData != null && !TextUtils.isEmpty(skinName)) {
      val skin = skeletonData!!.findSkin(skinName)
      if (skin == null) {
        return false
      }
      skeleton!!.setSkin(skinName)
      this.skinName = skinName
      return true
    }
    return false
  }

  /**
   * 设置插槽的图片
   *
   * @param slotName       插槽名
   * @param attachmentName 附件名，为空时清除插槽的附件
   * @return 设置是否成功
   */
  fun setSlotAttachment(slotName: String, attachmentName: String): Boolean {
    if (skeleton == null || TextUtils.isEmpty(slotName)) {
      return false
    }
    val slot = skeleton!!.findSlot(slotName) ?: return false
    // An empty attachment name clears the slot and counts as success. A name that is not found
    // returns false and leaves the slot as it was.
    if (TextUtils.isEmpty(attachmentName)) {
      slot.attachment = null
    } else {
      val attachment = skeleton!!.getAttachment(slotName, attachmentName)
      if (attachment != null) {
        skeleton!!.setAttachment(slotName, attachmentName)
      } else {
        return false
      }
    }
    return true
  }

  /**
   * 设置SpineCreatedListener
   */
  fun setSpineCreatedListener(onSpineCreatedListener: SpineCreatedListener) {
    spineCreatedListener = onSpineCreatedListener
  }

  /**
   * 设置骨骼点击事件
   */
  fun setSpineClickListener(spineClickListener: ClickListener) {
    this.isClickEnabled = true
    clickListener = spineClickListener
  }

  /**
   * 创建view
   */
  @Synchronized
  fun createView(
    activity: Activity,
    zOrderOnTop: Boolean = true, // 默认透明底色，所以view需置顶
  ): View {
    // initializeForView returns the actual rendering view, and that view, not the
    // SpineBaseAnimView wrapper, is what callers add to their layout.
    val view = SpineBaseAnimView(activity)
    view.adapter = this
    val renderView = view.initializeForView(this)
    // zOrderOnTop is applied only when the returned view is a GLSurfaceView.
    if (renderView is GLSurfaceView) {
      renderView.setZOrderOnTop(zOrderOnTop)
    }
    return renderView
  }

  /**
   * If any step throws, the error is logged and initialized stays false. onSpineReady and the
   * listener are then skipped whenever the failure happens before them.
   */
  override fun create() {
    LogUtil.i(logTag, "create")
    try {
      prepareAssets()
      initialize()
      onSpineReady()
      initialized = true
      spineCreatedListener?.onSpineCreated(skeletonName)
    } catch (e: Exception) {
      e.printStackTrace()
      LogUtil.e(logTag, "create error", e)
    }
  }

  /**
   * If initialize never ran, reading the lateinit atlas throws here. The catch absorbs it, and the
   * batch is then not disposed.
   */
  override fun dispose() {
    LogUtil.i(logTag, "dispose")

    try {
      disposeAtlas()
      batch.dispose()
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  /**
   * Only track 0 is cleared. resume sets it again.
   */
  override fun pause() {
    LogUtil.i(logTag, "pause")
    try {
      clearAnimationTrack()
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  override fun render() {
    try {
      renderSkeleton()
    } catch (e: Exception) {
      e.printStackTrace()
      LogUtil.e(logTag, "render error", e)
    }
  }

  /**
   * The width and height are not used; updateCamera reads the current surface size itself.
   */
  override fun resize(width: Int, height: Int) {
    try {
      updateCamera(width, height)
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  override fun resume() {
    try {
      replayAnimation()
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  /**
   * 重置缩放倍数。如第一次缩放倍数计算错误，可再度自定义重新计算(只在initialize里调用)
   */
  open fun onResetScale(skeleton: Skeleton?) {
    LogUtil.i(logTag, "onResetScale")
  }

  private fun initialize() {
    if (atlasFile == null || skeletonFile == null) {
      throw RuntimeException("请在createImpl中设置altas路径和skeleton路径")
    }
    LogUtil.i(logTag, "initialize")
    camera = OrthographicCamera()
    batch = PolygonSpriteBatch()
    renderer = SkeletonRenderer()
    // The renderer treats atlas textures as premultiplied alpha, which decides how their edges
    // blend.
    renderer.setPremultipliedAlpha(true)
    // This overrides any setDebugMode call made before create. Debug drawing starts only if it is
    // enabled again afterwards.
    isDebugMode = false
    atlas = TextureAtlas(atlasFile)

    skeletonJson = SkeletonJson(atlas)
    skeletonData = skeletonJson.readSkeletonData(skeletonFile)
    /**
     * 监听skeletonData创建事件，让使用者处理skeletonData相关
     */
    onSkeletonDataCreated(skeletonData)
    when (scaleMode) {
      ScaleMode.ScaleOptions.ORIGINAL -> {
        skeleton = Skeleton(skeletonData)
        skeleton!!.setScale(1f, 1f)
      }

      else -> {
        // Example in FIT_WIDTH mode: a 1080x1920 surface, data 400x600 and zero padding give
        // scaleY = 1920/600 = 3.2 and scaleX = 1080/400 = 2.7. The smaller value, 2.7, is then
        // used on both axes.
        val viewHeight =
          if (scaleMode == ScaleMode.ScaleOptions.FIXED) fixedHeight.toFloat()
          else Gdx.graphics.height.toFloat()
        // Adds each side's padding unless it is -1. For example, a data height of 600 with
        // paddingTop 20 and paddingBottom -1 gives 620.
        val originHeight =
          (paddingTop.takeIf { it != -1 }
            ?.let { skeletonData!!.height + it } ?: skeletonData!!.height).let { height ->
            paddingBottom.takeIf { it != -1 }?.let { height + it } ?: height
          }
        var scaleY = viewHeight / originHeight
        val viewWidth =
          if (scaleMode == ScaleMode.ScaleOptions.FIXED) fixedWidth.toFloat()
          else Gdx.graphics.width.toFloat()
        val originWidth =
          (paddingStart.takeIf { it != -1 }
            ?.let { skeletonData!!.width + it } ?: skeletonData!!.width).let { width ->
            paddingEnd.takeIf { it != -1 }?.let { width + it } ?: width
          }
        val scaleX = viewWidth / originWidth
        LogUtil.i(
          logTag,
          "initialize: -------- viewHeight =$viewHeight -- originHeight =$originHeight"
        )
        LogUtil.i(
          logTag,
          "initialize: -------------scaleX = $scaleX, scaleY = $scaleY --- debugMode = $isDebugMode"
        )
        skeleton = Skeleton(skeletonData)
        // Taking the smaller ratio keeps the whole padded skeleton inside the target area while
        // preserving its aspect ratio.
        if (scaleX <= scaleY) {
          scaleY = scaleX
        }
        skeleton!!.setScale(scaleY, scaleY)
      }
    }
    onResetScale(skeleton)
    // Always uses the surface size, even in FIXED mode. The root is placed at the surface centre,
    // in the same pixel space that setToOrtho gives the camera.
    skeleton!!.setPosition(
      (Gdx.graphics.width / 2).toFloat(),
      (Gdx.graphics.height / 2).toFloat()
    )
    skeletonBounds = SkeletonBounds()
    animationStateData = AnimationStateData(skeletonData)
    // A mix of 0 makes animation changes snap instantly, with no crossfade.
    animationStateData.setDefaultMix(0f)
    // No animation is queued here. Playback starts only through playAnimation, which covers both
    // resume and calls made by subclasses or other callers.
    animationState = AnimationState(animationStateData)
  }

  private fun disposeAtlas() {
    atlas.dispose()
  }

  /**
   * 清理动画轨道
   */
  private fun clearAnimationTrack() {
    // Tracks other than 0 keep playing.
    animationState?.clearTrack(0)
  }

  private fun renderSkeleton() {
    // The lock is the class object, so it is shared by every SpineApp instance and their frames
    // draw one at a time.
    synchronized(SpineApp::class.java) {
      if (initialized) {
        // Advances the animation by the frame time before it is applied to the skeleton.
        animationState?.update(Gdx.graphics.deltaTime)
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT)
        // The transparent clear colour is set after this frame's clear, so it applies from the
        // next glClear onward.
        Gdx.gl.glClearColor(0f, 0f, 0f, 0f)
        animationState?.apply(skeleton)
        // World transforms must be recomputed after apply, otherwise the renderer draws the
        // previous pose.
        skeleton!!.updateWorldTransform()
        camera.update()
        batch.projectionMatrix.set(camera.combined)
        if (isDebugMode) {
          // The debug shapes get the same projection as the batch, so the bones line up with the
          // drawn images.
          debugRenderer.shapeRenderer.projectionMatrix = camera.combined
        }
        batch.begin()
        renderer.draw(batch, skeleton)
        batch.end()
        if (isDebugMode) {
          // Drawn after batch.end, so the bone overlay sits on top of the skeleton.
          debugRenderer.draw(skeleton)
        }
      }
    }
  }

  private fun replayAnimation() {
    // Always uses track 0, with the stored name and loop flag.
    playAnimation(0, animationName, isLoop)
  }

  private fun updateCamera(width: Int, height: Int) {
    // setToOrtho(false) takes the current Gdx.graphics size with y pointing up. The origin is at
    // the bottom-left, so the centred skeleton stays centred.
    camera.setToOrtho(false)
  }
}
