package activity.result.dispatch

/** A registered callback [a], or null once it went away. */
class CallbackEntry(@JvmField val a: androidx.activity.result.ActivityResultCallback<Any?>?)
