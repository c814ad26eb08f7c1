package s

import android.hardware.camera2.CameraCharacteristics

/** A camera's characteristics. */
interface i {
    fun a(key: CameraCharacteristics.Key<*>): Any?
}
