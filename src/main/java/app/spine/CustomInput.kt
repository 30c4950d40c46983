/*
 * Wraps libGDX's default Android input. Key and touch events still go through libGDX's own
 * handling, but they are reported to Android as not consumed.
 */
package app.spine

import android.content.Context
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import com.badlogic.gdx.Application
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration
import com.badlogic.gdx.backends.android.DefaultAndroidInput

class CustomInput(app: Application?, context: Context?, view: Any?, config: AndroidApplicationConfiguration?) :
  DefaultAndroidInput(app, context, view, config) {

  // 事件交给父类处理后不消费
  override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
    super.onKey(v, keyCode, event)
    // Returning false after super has run lets Android pass the same event on to other listeners
    // or the view's own handlers.
    return false
  }

  override fun onTouch(view: View?, event: MotionEvent?): Boolean {
    // Same pattern as onKey: libGDX records the touch, then the event continues through normal
    // Android dispatch.
    super.onTouch(view, event)
    return false
  }
}
