package app.ui.common

import androidx.activity.OnBackPressedCallback
import kotlinx.coroutines.CoroutineScope

private class flagUpdateSuspend(
    private val collector: OnBackPressedCallback,
    private val signal: Boolean,
) {
    suspend fun invoke(
        action: CoroutineScope,
    ) {
        // Sets isEnabled, which also runs the enabled-changed callback if one is set.
        collector.isEnabled = signal
    }

}
