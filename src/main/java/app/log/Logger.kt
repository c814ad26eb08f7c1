package app.log

/** Debug log lines of the camera view parts. */
object Logger {
    @JvmStatic
    fun debug(tag: String, message: String) {
        androidx.camera.core.Logger.d(tag, message)
    }
}
