package A3

import android.hardware.camera2.CameraCharacteristics

/** Reads values of [characteristics]; [kind] 22 is the flash-unit lookup. */
class b_2(@JvmField val characteristics: s.i, @JvmField val kind: Int) {
    fun get(key: CameraCharacteristics.Key<*>): Any? = characteristics.a(key)
}
