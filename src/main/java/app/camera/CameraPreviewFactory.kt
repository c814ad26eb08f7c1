package app.camera

import android.content.Context
import android.view.View
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import app.auth.ui.EventHandler
import app.ui.cities.ScreenCallback
import java.util.concurrent.ExecutorService

/** The QR scan preview's view factory: ScreenCallback kind 4 makes the PreviewView and binds the camera to it. */
fun CameraPreviewFactory(
    lifecycleOwner: LifecycleOwner,
    cameraExecutor: ExecutorService,
    scanning: MutableState<Boolean>,
    handler: EventHandler,
): (Context) -> View = { context -> ScreenCallback(lifecycleOwner, cameraExecutor, scanning, handler)(context) as View }
