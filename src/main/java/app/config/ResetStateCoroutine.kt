package app.config

import androidx.compose.runtime.MutableState

/**
 * visibleState becomes false only if refresh(true) returns without throwing.
 */
suspend fun resetState(visibleState: MutableState<Boolean>) {
    RemoteConfigRepository.refresh(true)
    LocalAppConfig
    visibleState.value = false
}

/** The maintenance retry as UiActionRunner kind 1 launches it: [resetState] on the given flag. */
class ResetStateCoroutine(
    private val visibleState: MutableState<Boolean>,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = resetState(visibleState)
}
