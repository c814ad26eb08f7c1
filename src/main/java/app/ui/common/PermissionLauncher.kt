package app.ui.common

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.State
import androidx.core.app.ActivityOptionsCompat
import app.app.ui.common.LauncherCallbacks

/**
 * The launcher rememberLauncherInternal hands out: it launches through the registration held in
 * [callbacks] and reports the latest contract.
 */
class PermissionLauncher(
    private val callbacks: LauncherCallbacks,
    private val currentContract: State<ActivityResultContract<Any?, Any?>>,
) : ActivityResultLauncher<Any?>() {
    override fun launch(input: Any?, options: ActivityOptionsCompat?) {
        val launcher = checkNotNull(callbacks.launcher) { "Launcher has not been initialized" }
        launcher.launch(input, options)
    }

    override fun unregister() {
        throw UnsupportedOperationException("Registration is automatically handled by rememberLauncherInternal")
    }

    override val contract: ActivityResultContract<Any?, *>
        get() = currentContract.value
}
