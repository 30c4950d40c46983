package app.main.core.common.module.feature.sound

import androidx.annotation.RawRes

/** A sound for SoundPoolManager: the key it is played and stopped by, and its raw resource. */
class SoundData(val key: String, @RawRes val resId: Int) {
    companion object DEFAULT {
        fun create(key: String, @RawRes resId: Int) = SoundData(key, resId)
    }
}
