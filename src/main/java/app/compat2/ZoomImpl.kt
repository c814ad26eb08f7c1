package app.compat2

import android.hardware.camera2.TotalCaptureResult

/** Zoom limits of a camera and how they go into capture requests. */
interface ZoomImpl {
    fun c(result: TotalCaptureResult)

    fun g(): Float

    fun k(a: RequestOptionsBuilder)

    fun l(): Float

    fun r()
}
