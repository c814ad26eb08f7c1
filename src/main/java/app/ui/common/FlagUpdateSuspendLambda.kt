package app.ui.common

import c.t_2
import kotlinx.coroutines.CoroutineScope

private class flagUpdateSuspend(
    private val collector: t_2,
    private val signal: Boolean,
) {
    suspend fun invoke(
        action: CoroutineScope,
    ) {
        // Stores the flag, then runs the callback in c if one is set.
        collector.a = signal
        (collector.c as Function0<*>?)?.invoke()
    }

}
