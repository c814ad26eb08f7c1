package app.db

/** A camera's control, to which capture-result listeners are added. */
interface CaptureListenerRegistry {
    fun addListener(listener: TorchStateListener)
}

/** The capture-result listener of the torch state that [owner] holds. */
class TorchStateListener(@JvmField val owner: Any)
