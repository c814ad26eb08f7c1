package activity.result.dispatch

import app.compat2.SettingsTransform

/** A camera capture request. */
class CaptureRequestInfo

/** Told about captures by request number. */
interface CaptureRequestListener {
    fun b(number: Int, request: CaptureRequestInfo)

    fun c(number: Int, settings: SettingsTransform)
}
