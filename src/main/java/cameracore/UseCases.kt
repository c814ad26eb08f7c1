package cameracore

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.core.impl.ImageAnalysisConfig
import androidx.camera.core.impl.MutableConfig
import androidx.camera.core.impl.PreviewConfig
import androidx.camera.core.impl.utils.executor.CameraXExecutors
import java.util.concurrent.Executor

/** A camera preview (CameraX's Preview) built from [config]; its surface is requested on [surfaceExecutor]. */
class PreviewUseCase(config: PreviewConfig) {
    val useCase: Preview = Preview.Builder.fromConfig(config).build()
    var surfaceExecutor: Executor = DEFAULT_SURFACE_EXECUTOR

    fun setSurfaceProvider(provider: Preview.SurfaceProvider) {
        useCase.setSurfaceProvider(surfaceExecutor, provider)
    }

    companion object {
        val DEFAULT_SURFACE_EXECUTOR: Executor = CameraXExecutors.mainThreadExecutor()
    }
}

/** The options of an image analysis being built, from CameraX's ImageAnalysis.Builder defaults; [kind] 0 is the only one. */
class AnalysisBuilder(val kind: Int) {
    val config: MutableConfig = ImageAnalysis.Builder().mutableConfig
}

/**
 * An image analysis (CameraX's ImageAnalysis) built from [config]. Once [activate]d, each frame goes
 * to [frameAnalyzer]'s listener on its executor.
 */
class AnalysisUseCase(config: ImageAnalysisConfig) {
    val useCase: ImageAnalysis = ImageAnalysis.Builder.fromConfig(config).build()
    val lock = Any()
    val frameAnalyzer = FrameAnalyzer()
    var currentCallback: Any? = null

    fun activate() {
        val executor = synchronized(frameAnalyzer.lock) { frameAnalyzer.executor }
        useCase.setAnalyzer(checkNotNull(executor), frameAnalyzer)
    }
}

/** Hands each frame to the current [listener]; a frame nobody listens for is closed. */
class FrameAnalyzer : ImageAnalysis.Analyzer {
    val lock = Any()
    var listener: ImageAnalysis.Analyzer? = null
    var executor: Executor? = null

    override fun analyze(image: ImageProxy) {
        val current = synchronized(lock) { listener }
        if (current == null) image.close() else current.analyze(image)
    }
}
