package imaging

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.compose.runtime.MutableState
import camera.AnalyzerHolder
import scan.BarcodeScanTask
import scan.AnalyzedFrame
import scan.AnalyzerState
import java.util.concurrent.CompletableFuture

/**
 * The QR scan analyzer ([kind] 3): each frame runs through BarcodeScanTask, which hands it to ML Kit
 * while [scanning] is on and passes a QR code's text to [handler].
 */
class FrameCallback(val kind: Int, val scanning: MutableState<*>, val handler: Any?) : ImageAnalysis.Analyzer {
    override fun analyze(image: ImageProxy) {
        val frame = AnalyzedFrame(image)
        val info = image.imageInfo
        BarcodeScanTask(
            AnalyzerState(isAttached = true, isMirrored = false, rotation = info.rotationDegrees),
            frame,
            info.sensorToBufferTransformMatrix,
            frame,
            image.cropRect,
            AnalyzerHolder(this),
            CompletableFuture(),
        ).run()
    }
}
