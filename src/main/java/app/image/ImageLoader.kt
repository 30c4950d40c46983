/*
 * Loads a drawable resource into an ImageView with Glide; the one-argument form uses the view's
 * own context.
 */
package app.image

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

object ImageLoader {
    fun load(view: ImageView, resId: Int) = load(view.context, view, resId)

    fun load(context: Context, view: ImageView, resId: Int) {
        Glide.with(context).load(resId).into(view)
    }
}
