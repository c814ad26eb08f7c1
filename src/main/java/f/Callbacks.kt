package f

/** A registered callback [a], or null once it went away. */
class c_2(@JvmField val a: androidx.activity.result.ActivityResultCallback<Any?>?)
