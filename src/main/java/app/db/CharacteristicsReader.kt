package app.db

import android.hardware.camera2.CameraCharacteristics
import app.compat2.CameraCharacteristicsSource

/** Reads values of [characteristics]; [kind] 22 is the flash-unit lookup. */
class CharacteristicsReader(@JvmField val characteristics: CameraCharacteristicsSource, @JvmField val kind: Int) {
    fun get(key: CameraCharacteristics.Key<*>): Any? = characteristics.get(key)
}
