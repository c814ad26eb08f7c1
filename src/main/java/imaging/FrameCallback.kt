package imaging

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.compose.runtime.MutableState
import camera.CameraHolder
import scan.BarcodeScanTask
import scan.SectionComposablesKt
import scan.SignInClickAction
import java.util.concurrent.CompletableFuture

/**
 * The QR scan analyzer ([kind] 3): each frame runs through BarcodeScanTask, which hands it to ML Kit
 * while [scanning] is on and passes a QR code's text to [handler].
 */
class FrameCallback(val kind: Int, val scanning: MutableState<*>, val handler: Any?) : ImageAnalysis.Analyzer {
    override fun analyze(image: ImageProxy) {
        val frame = SectionComposablesKt(image)
        val info = image.imageInfo
        BarcodeScanTask(
            SignInClickAction(isAttached = true, isMirrored = false, rotation = info.rotationDegrees),
            frame,
            info.sensorToBufferTransformMatrix,
            frame,
            image.cropRect,
            CameraHolder(this),
            CompletableFuture(),
        ).run()
    }
}
