package A4

import android.hardware.camera2.CameraCharacteristics

/** Camera checks. */
object a_2 {
    /** Whether the camera has a flash unit; an unknown answer counts as none. */
    @JvmStatic
    fun A(characteristics: A3.b_2): Boolean =
        characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE) as Boolean? ?: false
}
