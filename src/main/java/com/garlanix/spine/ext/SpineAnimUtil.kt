/*
 * Drives one Spine animation inside a caller-supplied FrameLayout and ties its lifetime to an
 * Android lifecycle. Callers set the public properties first and then call show, which creates the
 * SpineAnimView on first use and reuses it afterwards. show pushes the settings into it, builds
 * the rendering view once, attaches it to the parent and starts playback once the parent has a
 * size. hide, restore and clearViews work on the same spineAnim, parentLayout and animView fields,
 * and destroy, also run on ON_DESTROY, drops all three.
 */
package com.garlanix.spine.ext

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.ss.baselib.BaseLibApp
import com.ss.baselib.base.stat.util.DisplayUtils
import com.ss.baselib.base.util.LogUtil
import app.spine.SpineApp
import app.spine2.SpineAnimView
import app.spine2.ViewCenter

/**
 * @param atlasPath atlas文件路径
 * @param skeletonPath skel文件路径
 */
class SpineAnimUtil(
  private val atlasPath: String,
  private val skeletonPath: String
) : LifecycleEventObserver {
  /**
   * 播放的动作
   */
  var animName = "default"

  /**
   * 换肤
   */
  var skinName = "default"

  /**
   * 透明处理，最上层
   */
  var zOrderOnTop = true

  /**
   * 缩放
   */
  var scaleType = SpineApp.ScaleMode.SCALE_ORIGINAL

  /**
   * Defaults to a full-screen, centred box. It is only applied when show first creates animView,
   * so later changes take effect only after clearViews.
   */
  var layoutParams: ViewGroup.LayoutParams = FrameLayout.LayoutParams(
    DisplayUtils.getScreenWidth(BaseLibApp.getAppContext()),
    DisplayUtils.getScreenHeight(BaseLibApp.getAppContext()),
    Gravity.CENTER
  )

  /**
   * 是否展示动画渲染区域
   */
  var showAnimArea = false

  var loop = false

  var startXPoint = 0f
  var startYPoint = 0f
  var endXPoint = 0f
  var endYPoint = 0f

  /**
   * spineAnim outlives clearViews, while animView is rebuilt from it on the next show.
   */
  private var spineAnim: SpineAnimView? = null
  private var parentLayout: ViewGroup? = null
  private var animView: View? = null

  /**
   * setting play start point from the given view
   *
   * @param view target view
   */
  fun setStartPoint(view: View) {
    // The centre is only stored here; it reaches the animation through setOffsets on the next show
    // call.
    val startPoint = ViewCenter.getCenter(view)
    startXPoint = startPoint.x
    startYPoint = startPoint.y
  }

  /**
   * setting play end point from the given view
   *
   * @param view target view
   */
  fun setEndPoint(view: View) {
    val endPoint = ViewCenter.getCenter(view)
    endXPoint = endPoint.x
    endYPoint = endPoint.y
  }

  /**
   * 动画的拓展属性
   */
  var tag = "SpineAnimUtil"

  fun show(activity: Activity, parentLayout: FrameLayout) {
    if (parentLayout.visibility != View.VISIBLE) {
      parentLayout.visibility = View.VISIBLE
    }

    // A SpineAnimView that already exists keeps its atlas and skeleton paths; only the animation
    // and skin names are refreshed.
    if (spineAnim == null) {
      spineAnim = SpineAnimView().apply {
        atlasPath = this@SpineAnimUtil.atlasPath
        skeletonPath = this@SpineAnimUtil.skeletonPath

        setAnimationName(animName)
        setSkinName(this@SpineAnimUtil.skinName)
      }
    } else {
      spineAnim!!.setAnimationName(animName)
      spineAnim!!.setSkinName(skinName)
    }

    // The parent height is read at call time, so it can still be 0 if the layout has not been
    // measured yet.
    spineAnim!!.setTag(tag, parentLayout.height)

    spineAnim!!.setScaleMode(scaleType)

    //限定动画的渲染范围
    spineAnim!!.setOffsets(startXPoint, startYPoint, endXPoint, endYPoint)

    spineAnim!!.setClickEnabled(true)

    //只有动画View尚未创建的时候设置宽高
    if (animView == null) {
      // A zero width or height only throws when logging is enabled. MATCH_PARENT is -1, so it
      // passes the check.
      if (LogUtil.isLogEnable() && (layoutParams.width == 0 || layoutParams.height == 0)) {
        throw IllegalArgumentException("设置的动画宽高不允许为空，否则动画不可见")
      }
      animView = spineAnim!!.createView(activity, zOrderOnTop)
      animView!!.layoutParams = layoutParams
    }

    LogUtil.i(tag, "param = $this")

    animView?.let {

      it.visibility = View.VISIBLE
      if (showAnimArea) {
        it.setBackgroundColor(Color.parseColor("#8050DAB8"))
      }

      // A View may have only one parent, so addView would throw if the view were still attached
      // elsewhere; it is detached from the old parent first.
      if (parentLayout.indexOfChild(it) == -1) {
        //如果所依附的父view不同，则要先移除前一个view。
        val parent = it.parent
        if (parent is ViewGroup) {
          parent.removeView(it)
        }
        parentLayout.addView(it)
        this.parentLayout = parentLayout
      }

      LogUtil.i(tag, "showAnim anim: $animName, skin: $skinName")

      // The parent's size is read when the job runs, not when show was called, so the fixed size
      // matches the measured layout.
      val showJob: () -> Unit = {
        spineAnim?.apply {
          setFixedWidth(parentLayout.width)
          setFixedHeight(parentLayout.height)
          showAnim(animName, skinName, loop)
          this@SpineAnimUtil.resume()
        }
      }
      //父布局尚未测量时，等布局完成后再播放
      if (parentLayout.width > 0 && parentLayout.height > 0) {
        showJob()
      } else {
        parentLayout.post { showJob() }
      }
    }
  }

  /**
   * The view stays attached while hidden, which is what lets restore bring it back.
   */
  fun hide() {
    pause()
    parentLayout?.visibility = View.GONE
    animView?.visibility = View.GONE
  }

  fun restore() {
    // restore does nothing unless both references are set and the view is still a child of the
    // parent; after clearViews animView is null, so it is a no-op.
    if (parentLayout?.let { parent ->
        animView?.let { view ->
          parent.indexOfChild(view) != -1
        }
      } == true) {
      parentLayout?.visibility = View.VISIBLE
      animView?.visibility = View.VISIBLE
      resume()
    }
  }

  fun clearViews() {
    pause()
    animView = null
    // This removes every child of the parent, not only the animation view.
    parentLayout?.removeAllViews()
  }

  fun destroy() {
    clearViews()
    parentLayout = null
    spineAnim = null
  }

  fun pause() {
    spineAnim?.pause()
  }

  fun resume() {
    spineAnim?.resume()
  }

  /**
   * Only ON_DESTROY is handled; other lifecycle events leave the animation running.
   */
  override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
    if (event == Lifecycle.Event.ON_DESTROY) {
      destroy()
    }
  }

  override fun toString(): String {
    return "SpineParam(animName='$animName', skinName='$skinName', isZOrderOnTop=$zOrderOnTop, scaleType=$scaleType, layoutParams=$layoutParams, showAnimArea=$showAnimArea, " +
        "loop = $loop, startXPoint=$startXPoint, startYPoint=$startYPoint, endXPoint=$endXPoint, endYPoint=$endYPoint)"
  }
}
