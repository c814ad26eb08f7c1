package app.navigation

import app.main.SessionRepository
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Sign out: clears the saved session (token, name, id, cache). */
class SessionLogoutCoroutine(
    private val repository: SessionRepository,
    private val token: String,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        repository.logout()
    }
}
