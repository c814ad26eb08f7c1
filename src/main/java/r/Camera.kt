package r

import android.hardware.camera2.TotalCaptureResult

/** Zoom limits of a camera and how they go into capture requests. */
interface d0_2 {
    fun c(result: TotalCaptureResult)

    fun g(): Float

    fun k(a: q.a_2)

    fun l(): Float

    fun r()
}

/** Holds a capture callback [b]. */
class g(@JvmField val b: Any?)

/** Holds a camera state callback [b]. */
class o_2(@JvmField val b: Any?)
