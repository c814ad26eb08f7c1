/*
 * Runs one camera frame through barcode detection and reports through a future whether the work
 * could start. If the analyzer is attached, it builds frame metadata, wraps the frame, clamps any
 * crop rect to the frame, and then either hands the media image to an ML Kit barcode scanner with
 * listeners or closes the frame. If the analyzer is detached, the future fails with a
 * cancellation.
 */
package scan

import app.auth.ui.EventHandler
import app.callbacks.ScanCallbacks
import android.graphics.Matrix
import android.graphics.Rect
import androidx.compose.runtime.MutableState
import camera.AnalyzerHolder
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage
import java.util.concurrent.CompletableFuture as Completer
import androidx.core.os.OperationCanceledException as CanceledException
import listeners.TaskListener

class BarcodeScanTask(
    val analyzer: AnalyzerState,
    val imageProxy: AnalyzedFrame,
    val transform: Matrix,
    val proxy: AnalyzedFrame,
    val cropRect: Rect,
    val analyzerHolder: AnalyzerHolder,
    val completer: Completer<Any>,
) : Runnable {
    override fun run() {
        if (analyzer.isAttached) {
            val imageInfo = imageProxy.info.imageInfo
            var rotationDegrees: Int
            // A mirrored analyzer always gets rotation 0, whatever analyzer.rotation holds.
            if (analyzer.isMirrored) {
                rotationDegrees = 0
            } else {
                rotationDegrees = analyzer.rotation
            }
            val frameInfo = frameImageInfo(
                imageInfo,
                imageProxy.info.timestamp, rotationDegrees, transform
            )
            val frame = FrameWrapper(proxy, null, frameInfo)
            if (!cropRect.isEmpty) {
                // Clamp the crop rect to the frame bounds
                val rect = Rect(cropRect)
                // When there is no overlap, intersect returns false and leaves rect unchanged, so
                // it must be emptied by hand: a crop of (700,0,900,100) on a 640x480 frame becomes
                // empty.
                if (!rect.intersect(0, 0, frame.width, frame.height)) {
                    rect.setEmpty()
                }
                synchronized(frame.lock) { frame.delegate.image.setCropRect(rect) }
            }
            // These casts throw if the holder or its fields hold other types.
            val result = analyzerHolder.value as ScanCallbacks
            val enabled = result.scanning as MutableState<Boolean>
            val handler = result.handler as EventHandler

            val mediaImage = frame.delegate.mediaImage
            // enabled.value로 스캔 상태 확인
            if (mediaImage != null && enabled.value) {
                val inputImage =
                    InputImage.fromMediaImage(mediaImage, frame.imageInfo.rotationDegrees)
                val barcodeScanner = BarcodeScanning.getClient()
                // A new client is made for each frame and closed when its task completes; the
                // frame goes to the complete listener.
                val scanTask = barcodeScanner.process(inputImage)
                scanTask.addOnSuccessListener(
                    TaskListener(
                        EventHandler(4, handler, enabled), 8
                    )
                ).addOnCompleteListener(
                    TaskListener(
                        frame, 9
                    )
                ).addOnCompleteListener { barcodeScanner.close() }
            } else {
                // In this branch no listener gets the frame, so it is closed here.
                frame.close()
            }
            // Completes as soon as the scan is started, without waiting for its result.
            completer.complete(null)
        } else {
            completer.completeExceptionally(CanceledException("ImageAnalysis is detached"))
        }
    }
}
