package app.db

import android.hardware.camera2.CameraCharacteristics

/** Camera checks. */
object FlashAvailability {
    /** Whether the camera has a flash unit; an unknown answer counts as none. */
    @JvmStatic
    fun hasFlashUnit(characteristics: CharacteristicsReader): Boolean =
        characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE) as Boolean? ?: false
}
