package app.camera

import adapters.AnalyzerAdapter
import android.os.Trace
import android.util.Log
import android.util.Size
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import app.auth.ui.EventHandler as ScanResultCallback
import cameracore.AnalysisBuilder
import cameracore.AnalysisUseCase
import androidx.camera.core.CameraSelector as CameraChoice
import cameracore.PreviewUseCase
import cameradevice.CameraInstance
import androidx.camera.core.impl.ImageAnalysisConfig as AnalysisOptions
import cameraimpl.Endpoint
import cameraimpl.EntryProcessor
import androidx.camera.core.impl.OptionsBundle as OptionBundle
import cameraimpl.OutputConfigs
import androidx.camera.core.impl.PreviewConfig as PreviewOptions
import cameraimpl.SessionSetup
import cameraimpl.StreamSettings
import cameraimpl.UseCaseConfiguration
import androidx.camera.lifecycle.ProcessCameraProvider as CameraBinder
import androidx.camera.view.PreviewView as PreviewSurfaceView
import common.Shared
import com.google.common.util.concurrent.ListenableFuture
import imaging.FrameCallback
import imaging.Transform
import java.util.concurrent.ExecutorService
import preview.PreviewBuilder
import androidx.camera.core.impl.utils.Threads as ThreadChecks

/** Runs one of three tasks, chosen by [kind], on the given arguments. */
class CameraTask(
    val first: Any,      // arg0
    val second: Any,     // arg1
    val third: Any,      // arg2
    val fourth: Any,     // arg3
    val fifth: Any,      // arg4
    val sixth: Any,      // arg5
    val kind: Int,       // selector
) : Runnable {
    override fun run() {
        // Each kind expects fixed types in first through sixth; a mismatch shows up as a
        // ClassCastException at the cast when run() executes.
        when (this.kind) {
            0 -> {
                val processor = this.first as EntryProcessor
                val firstEndpoint = this.second as Endpoint
                val secondEndpoint = this.third as Endpoint
                val firstTransform = this.fourth as Transform
                val secondTransform = this.fifth as Transform
                val entry = this.sixth as MutableMap.MutableEntry<*, *>
                processor.process(firstEndpoint, secondEndpoint, firstTransform, secondTransform, entry)
            }

            1 -> {
                val this_ = this.first as ListenableFuture<*>
                val lifecycleOwner = this.second as LifecycleOwner
                val previewView = this.third as PreviewSurfaceView
                val executor = this.fourth as ExecutorService
                val scanning = this.fifth as MutableState<*>
                val takePictureCallback = this.sixth as ScanResultCallback
                (this_.get() as CameraBinder).let { cameraProvider ->
                    val cameraSelectorBuilder = PreviewBuilder()
                    val cameraSelector = PreviewOptions(OptionBundle.from(cameraSelectorBuilder.config))
                    OutputConfigs.validate(cameraSelector)
                    val previewBuilder = PreviewUseCase(cameraSelector)
                    previewBuilder.surfaceExecutor = PreviewUseCase.DEFAULT_SURFACE_EXECUTOR
                    previewBuilder.setSurfaceProvider(previewView.surfaceProvider)
                    val outputSettings =
                        AnalysisBuilder(0).apply {
                            // Analysis frames are requested at 1280x720.
                            config.insertOption(OutputConfigs.RESOLUTION_OPTION, Size(1280, 720))
                            config.insertOption(AnalysisOptions.OPTION_BACKPRESSURE_STRATEGY, 0)
                        }.let { builder ->
                            val analysisOptions = AnalysisOptions(OptionBundle.from(builder.config))
                            OutputConfigs.validate(analysisOptions)
                            analysisOptions
                        }
                    val analyzer = AnalysisUseCase(outputSettings)
                    val callback =
                        FrameCallback(3, scanning, takePictureCallback)
                    // The locks are taken as analyzer.lock first, then frameAnalyzer.lock, and the
                    // listener and executor are set together under the inner one.
                    synchronized(analyzer.lock) {
                        val frameAnalyzer = analyzer.frameAnalyzer
                        val listener = AnalyzerAdapter(callback, 2)
                        synchronized(frameAnalyzer.lock) {
                            frameAnalyzer.listener = listener
                            frameAnalyzer.executor = executor
                        }
                        // activate() runs only when no callback was set before; a later run just
                        // swaps the callback.
                        if (analyzer.currentCallback == null) {
                            analyzer.activate()
                        }
                        analyzer.currentCallback = callback
                    }
                    // Unbind everything, then bind preview and analysis to the back camera.
                    try {
                        // endSection sits in finally so the trace section is closed even when the
                        // main-thread check or unbindAll throws.
                        Trace.beginSection(Shared.traceLabel("CX:unbindAll"))
                        try {
                            ThreadChecks.checkMainThread()
                            // Clearing earlier bindings first leaves only the preview and analyzer
                            // below bound.
                            cameraProvider.unbindAll()
                        } finally {
                            Trace.endSection()
                        }
                        // Any exception from unbinding or binding is caught and logged below, so
                        // run() returns normally either way.
                        cameraProvider.bindToLifecycle(
                            lifecycleOwner,
                            CameraChoice.DEFAULT_BACK_CAMERA,
                            previewBuilder.useCase,
                            analyzer.useCase,
                        )
                    } catch (e: Exception) { Log.e("CameraTask", "Use case binding failed", e) }
                }
            }

            else -> {
                val this_ = this.first as CameraInstance
                val execId = this.second as String
                val surfaceConfig = this.third as SessionSetup
                val sessionConfig = this.fourth as UseCaseConfiguration
                val sessionConfig2 = this.fifth as StreamSettings
                val groups = this.sixth as List<*>
                this_.debugLog(
                    "Use case $execId RESET",
                    null,
                )
                // The config for execId is recorded before the repeating request, the session and
                // the session config are refreshed.
                this_.attachState.updateUseCase(
                    execId,
                    surfaceConfig,
                    sessionConfig,
                    sessionConfig2,
                    groups,
                )
                this_.updateRepeating()
                this_.resetSession()
                this_.updateSessionConfig()
                if (this_.state == 9) {
                    this_.openSession()
                }
            }
        }
    }
}
