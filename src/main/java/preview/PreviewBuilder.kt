package preview

import androidx.camera.core.Preview
import androidx.camera.core.impl.MutableConfig

/** The options of a preview being built, starting from CameraX's Preview.Builder defaults. */
class PreviewBuilder {
    val config: MutableConfig = Preview.Builder().mutableConfig
}
