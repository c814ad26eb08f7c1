package app.callbacks

/** Told the display's new Surface rotation. */
interface AttendanceScreens {
    fun onRotationChanged(rotation: Int)
}

/** Tells [listener] the new [rotation]; [kind] -1 is the only one. */
class ReportViewModel(private val listener: AttendanceScreens, private val rotation: Int, private val kind: Int) : Runnable {
    override fun run() {
        listener.onRotationChanged(rotation)
    }
}
