package app.listeners

/** Receives an event. */
interface Listener {
    fun dispatch(event: Any?)
}
