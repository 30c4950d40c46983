/*
 * Hosts a libGDX application inside an Android view whose GL surface can show what lies behind it.
 * The one-argument initializeForView builds an 8-bit RGBA configuration, hands it to the
 * two-argument overload, and makes the resulting surface translucent before returning it.
 */
package com.garlanix.spine

import android.content.Context
import android.graphics.PixelFormat
import android.opengl.GLSurfaceView
import android.util.AttributeSet
import android.view.View
import com.badlogic.gdx.ApplicationListener
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration
import app.spine.SpineApp

/**
 * spine动画
 */
class SpineBaseAnimView : AndroidViewApplication {
  lateinit var adapter: SpineApp

  constructor (context: Context) : this(context, null)

  constructor (context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

  constructor (context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
      super(context, attrs, defStyleAttr)

  override fun initializeForView(
    listener: ApplicationListener,
  ): View {
    val config = AndroidApplicationConfiguration()

    // Asking for 8 bits on every channel, alpha included, gives the GL surface an alpha channel,
    // which the transparent pixel format below needs in order to blend with the views underneath.
    config.a = 8
    config.b = 8
    config.g = 8
    config.r = 8

    //给LibGdx设置透明背景
    val view = initializeForView(listener, config)
    // Only a GLSurfaceView gets the transparent format and top z-order; any other view type is
    // returned as it came.
    if (view is GLSurfaceView) {
      view.holder.setFormat(PixelFormat.TRANSPARENT)
      view.setZOrderOnTop(true)
    }
    return view
  }
}
