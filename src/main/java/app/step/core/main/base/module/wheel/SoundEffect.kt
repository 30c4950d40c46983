/*
 * Pairs a key with a raw resource; as a data class, equal key and resId make equal effects, and
 * create is exposed as a static method for Java.
 */
package app.step.core.main.base.module.wheel

import androidx.annotation.RawRes

/**
 * A sound the game screens play: [key] names it for stop(), [resId] is its raw resource.
 */
data class SoundEffect(val key: String, @RawRes val resId: Int) {
    companion object DEFAULT {
        @JvmStatic
        fun create(key: String, @RawRes resId: Int) = SoundEffect(key, resId)
    }
}
