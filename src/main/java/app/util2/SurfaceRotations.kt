package app.util2

import android.view.Surface

object SurfaceRotations {
    /** The Surface rotation nearest to an orientation in degrees (any sign): 0, 90, 180 or 270 degrees as ROTATION_0, 270, 180, 90. */
    @JvmStatic
    fun toRotation(degrees: Int): Int {
        val orientation = ((degrees % 360) + 360) % 360
        return when {
            orientation >= 315 || orientation < 45 -> Surface.ROTATION_0
            orientation >= 225 -> Surface.ROTATION_90
            orientation >= 135 -> Surface.ROTATION_180
            else -> Surface.ROTATION_270
        }
    }
}
