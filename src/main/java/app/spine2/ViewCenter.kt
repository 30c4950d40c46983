/*
 * Computes a View's center in window coordinates, its top-left location plus half its width and
 * height, through companion functions; instance lazily creates one shared object on first access,
 * with synchronized initialization.
 */
package app.spine2

import android.graphics.PointF
import android.view.View

class ViewCenter {
    companion object {
        private val lazyInstance: Lazy<ViewCenter> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ViewCenter() }

        val instance: ViewCenter
            get() = lazyInstance.value

        fun getViewCenter(view: View): PointF {
            val location = IntArray(2)
            view.getLocationInWindow(location)
            return PointF(location[0] + view.width / 2f, location[1] + view.height / 2f)
        }

        fun getCenter(view: View): PointF = getViewCenter(view)
    }
}
