/*
 * Extends the libGDX Android graphics backend. Both constructor forms are passed unchanged to
 * AndroidGraphics. The only behaviour overridden is the managed-cache status report.
 */
package app.spine

import com.badlogic.gdx.backends.android.AndroidApplicationBase
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration
import com.badlogic.gdx.backends.android.AndroidGraphics
import com.badlogic.gdx.backends.android.surfaceview.ResolutionStrategy

class CustomGraphics : AndroidGraphics {

  constructor(application: AndroidApplicationBase?, config: AndroidApplicationConfiguration?, resolutionStrategy: ResolutionStrategy?):super(application, config, resolutionStrategy)
  constructor(application: AndroidApplicationBase?, config: AndroidApplicationConfiguration?, resolutionStrategy: ResolutionStrategy?, focusableView: Boolean):super(application, config, resolutionStrategy, focusableView)

  /**
   * The empty body replaces the parent's report, so no managed-cache status is logged. Every other
   * graphics behaviour is inherited as is.
   */
  override fun logManagedCachesStatus() {
    // 不输出托管缓存日志
  }
}
