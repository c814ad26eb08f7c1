package activity.result.dispatch

import android.content.Intent

/**
 * An activity-result registry: keys by request code [a], launched keys [d], callbacks by key [e],
 * parsed pending results [f_3] and pending results [g]; [a] dispatches a result.
 */
abstract class ResultRegistryState {
    val a = HashMap<Int, String>()
    val d = ArrayList<String>()
    val e = HashMap<String, CallbackEntry>()
    val f_3 = HashMap<String, Any?>()
    val g = HashMap<String, Any?>()

    abstract fun a(requestCode: Int, resultCode: Int, data: Intent?): Boolean
}
