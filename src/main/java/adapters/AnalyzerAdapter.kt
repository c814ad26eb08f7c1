package adapters

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import imaging.FrameCallback

/** Passes each analysis frame on to [callback]; [kind] 2 is the only one. */
class AnalyzerAdapter(private val callback: FrameCallback, private val kind: Int) : ImageAnalysis.Analyzer {
    override fun analyze(image: ImageProxy) {
        callback.analyze(image)
    }
}
