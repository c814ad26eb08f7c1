/*
 * Looks up a camera characteristic by its key, returned untyped.
 */
package app.compat2

import android.hardware.camera2.CameraCharacteristics

/** A camera's characteristics. */
interface CameraCharacteristicsSource {
    fun get(key: CameraCharacteristics.Key<*>): Any?
}
