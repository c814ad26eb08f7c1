package cameraimpl

import android.util.Size
import androidx.camera.core.impl.Config
import androidx.camera.core.impl.ImageOutputConfig

/** Checks and options shared by the image-output use cases (CameraX's ImageOutputConfig). */
object OutputConfigs {
    val RESOLUTION_OPTION: Config.Option<Size> = ImageOutputConfig.OPTION_TARGET_RESOLUTION

    fun validate(config: ImageOutputConfig) {
        ImageOutputConfig.validateConfig(config)
    }
}
