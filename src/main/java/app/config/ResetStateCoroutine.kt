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
