package app.listener

/** Accepts a value. */
interface Listener {
    fun accept(obj: Any?)
}
