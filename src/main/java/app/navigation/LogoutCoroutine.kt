package app.navigation

import app.main.SessionRepository
import kotlinx.coroutines.CoroutineScope

/** Sign out: the session, cache and geofences go (SessionRepository.logout). */
class LogoutCoroutine(private val repository: SessionRepository) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        repository.logout()
    }
}
