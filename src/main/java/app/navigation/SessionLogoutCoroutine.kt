package app.navigation

import app.main.SessionRepository
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** A city picked on the home (chip or city link, EventHandler's else branch): saved as the city picker saves it. */
class SessionLogoutCoroutine(
    private val repository: SessionRepository,
    private val city: String,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        saveCityCoroutine(repository, city, null)
    }
}
