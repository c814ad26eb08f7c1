package app.app.ui.common

import android.media.ImageReader
import androidx.activity.compose.LocalActivityResultRegistryOwner
import androidx.activity.result.ActivityResultLauncher

/** Holds the registration that rememberLauncherInternal makes; set when it registers. */
class LauncherCallbacks {
    var launcher: ActivityResultLauncher<Any?>? = null
}

/** The composition local that supplies the activity-result registry owner. */
object RegistryOwnerLocal {
    val localOwner = LocalActivityResultRegistryOwner
}

/** An image reader made by createImageReader. */
class ImageReaderHolder(val imageReader: ImageReader)
