package app.log

import androidx.compose.runtime.Composable

/** Debug log lines of the camera view parts. */
object Logger {
    @JvmStatic
    fun debug(tag: String, message: String) {
        androidx.camera.core.Logger.d(tag, message)
    }

    /** The composable that app.main.RecomposeAction (kinds 0 and 1) restarts; no caller says what it shows, so it shows nothing. */
    @JvmStatic @Composable
    fun Content() {
    }
}
