/*
 * Thin wrappers over android.util.Log for debug and warning lines, warnings optionally with a
 * cause.
 */
package logging

import android.util.Log

/** Log lines of the quirk-settings loader. */
object Logger {
    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }

    fun warn(tag: String, message: String) {
        Log.w(tag, message)
    }

    fun warnWithCause(tag: String, message: String, cause: Throwable) {
        Log.w(tag, message, cause)
    }
}
