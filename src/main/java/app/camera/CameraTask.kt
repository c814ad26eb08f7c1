/*
 * Runs one of three jobs picked by kind, casting the six untyped constructor arguments to the
 * types that job needs. Kind 0 passes five of them straight to EntryProcessor.process. Kind 1
 * waits for a camera provider and builds two use cases: a preview drawn into a PreviewView, and an
 * analysis whose frames go to a FrameCallback on the given executor. It then unbinds everything
 * and binds both to the back camera of the lifecycle owner. Every other kind stores new settings
 * for one use case on a CameraInstance, then refreshes its repeating request, session and session
 * config.
 */
package app.camera

import adapters.AnalyzerAdapter
import android.os.Trace
import android.util.Log
import android.util.Size
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import app.auth.ui.EventHandler
import cameracore.AnalysisBuilder
import cameracore.AnalysisUseCase
import androidx.camera.core.CameraSelector
import cameracore.PreviewUseCase
import cameradevice.CameraInstance
import androidx.camera.core.impl.ImageAnalysisConfig
import cameraimpl.Endpoint
import cameraimpl.EntryProcessor
import androidx.camera.core.impl.OptionsBundle
import cameraimpl.OutputConfigs
import androidx.camera.core.impl.PreviewConfig
import cameraimpl.SessionSetup
import cameraimpl.StreamSettings
import cameraimpl.UseCaseConfiguration
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import common.Shared
import com.google.common.util.concurrent.ListenableFuture
import imaging.FrameCallback
import imaging.Transform
import java.util.concurrent.ExecutorService
import preview.PreviewBuilder
import androidx.camera.core.impl.utils.Threads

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
    /**
     * Arguments are cast per branch without checks, so a wrong type or order for a kind fails with
     * ClassCastException only when the task runs, not when it is built.
     */
    override fun run() {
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
                val providerFuture = this.first as ListenableFuture<*>
                val lifecycleOwner = this.second as LifecycleOwner
                val previewView = this.third as PreviewView
                val executor = this.fourth as ExecutorService
                val scanning = this.fifth as MutableState<*>
                // The provider future is read with a blocking get() on the next line, outside the
                // try below, so a failed or interrupted future throws out of run() rather than
                // being logged.
                val resultHandler = this.sixth as EventHandler
                (providerFuture.get() as ProcessCameraProvider).let { cameraProvider ->
                    val previewConfigBuilder = PreviewBuilder()
                    // The builder's options are copied into a PreviewConfig and validated before
                    // the use case is made from it.
                    val previewConfig = PreviewConfig(OptionsBundle.from(previewConfigBuilder.config))
                    OutputConfigs.validate(previewConfig)
                    val preview = PreviewUseCase(previewConfig)
                    preview.surfaceExecutor = PreviewUseCase.DEFAULT_SURFACE_EXECUTOR
                    // The surface executor is set before the PreviewView's surface provider is
                    // attached.
                    preview.setSurfaceProvider(previewView.surfaceProvider)
                    val analysisConfig =
                        AnalysisBuilder(0).apply {
                            // Analysis asks for a 1280 by 720 resolution and sets the backpressure
                            // option to 0, and its config is validated the same way as the
                            // preview's.
                            config.insertOption(OutputConfigs.RESOLUTION_OPTION, Size(1280, 720))
                            config.insertOption(ImageAnalysisConfig.OPTION_BACKPRESSURE_STRATEGY, 0)
                        }.let { builder ->
                            val analysisOptions = ImageAnalysisConfig(OptionsBundle.from(builder.config))
                            OutputConfigs.validate(analysisOptions)
                            analysisOptions
                        }
                    val analyzer = AnalysisUseCase(analysisConfig)
                    val callback =
                        FrameCallback(3, scanning, resultHandler)
                    // Locks nest analyzer first, then frame analyzer, so listener and executor are
                    // changed together while both are held.
                    synchronized(analyzer.lock) {
                        val frameAnalyzer = analyzer.frameAnalyzer
                        val listener = AnalyzerAdapter(callback, 2)
                        synchronized(frameAnalyzer.lock) {
                            frameAnalyzer.listener = listener
                            frameAnalyzer.executor = executor
                        }
                        // activate() runs only when no callback was set yet, and assigning
                        // currentCallback afterwards is what makes later installs skip it, so the
                        // check must come before the assignment.
                        if (analyzer.currentCallback == null) {
                            analyzer.activate()
                        }
                        analyzer.currentCallback = callback
                    }
                    // Unbind everything, then bind preview and analysis to the back camera.
                    try {
                        // The trace section is closed in finally so it ends even when the
                        // main-thread check or unbindAll throws; both sit inside the outer try, so
                        // such a throw is logged and binding is skipped.
                        Trace.beginSection(Shared.traceLabel("CX:unbindAll"))
                        try {
                            Threads.checkMainThread()
                            cameraProvider.unbindAll()
                        } finally {
                            Trace.endSection()
                        }
                        // Any exception from unbinding or binding is caught and logged below, so
                        // run() returns normally either way.
                        cameraProvider.bindToLifecycle(
                            lifecycleOwner,
                            CameraSelector.DEFAULT_BACK_CAMERA,
                            preview.useCase,
                            analyzer.useCase,
                        )
                    } catch (e: Exception) { Log.e("CameraTask", "Use case binding failed", e) }
                }
            }

            else -> {
                val cameraInstance = this.first as CameraInstance
                val useCaseId = this.second as String
                val sessionSetup = this.third as SessionSetup
                val useCaseConfig = this.fourth as UseCaseConfiguration
                val streamSettings = this.fifth as StreamSettings
                val groups = this.sixth as List<*>
                cameraInstance.debugLog(
                    "Use case $useCaseId RESET",
                    null,
                )
                // The config for useCaseId is recorded before the repeating request, the session and
                // the session config are refreshed.
                cameraInstance.attachState.updateUseCase(
                    useCaseId,
                    sessionSetup,
                    useCaseConfig,
                    streamSettings,
                    groups,
                )
                cameraInstance.updateRepeating()
                cameraInstance.resetSession()
                cameraInstance.updateSessionConfig()
                // A session is opened here only when the camera's state equals 9; in any other
                // state the refresh ends without opening one.
                if (cameraInstance.state == 9) {
                    cameraInstance.openSession()
                }
            }
        }
    }
}
