package app.callbacks

/** Told the display's new Surface rotation. */
interface RotationListener {
    fun onRotationChanged(rotation: Int)
}

/** Tells [listener] the new [rotation]; [kind] -1 is the only one. */
class RotationNotifier(private val listener: RotationListener, private val rotation: Int, private val kind: Int) : Runnable {
    override fun run() {
        listener.onRotationChanged(rotation)
    }
}
