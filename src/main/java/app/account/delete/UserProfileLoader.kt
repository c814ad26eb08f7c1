package app.account.delete

import app.cache.CacheStore
import com.teltara.studentapp.core.models.UserProfile
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The load as the coroutine block that LoadLauncher launches in viewModelScope. */
class UserProfileLoader(private val viewModel: ProfileViewModel, private val token: String, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.loadUserProfile(token)
}

/**
 * Shows the cached profile while nothing is on screen yet, then refreshes it
 * from the server and caches the fresh copy.
 */
internal suspend fun ProfileViewModel.loadUserProfile(token: String) {
    // Only seed from the cache when nothing is shown yet, so data already on
    // screen is never replaced by an older cached copy.
    if (mutableState.value == null) {
        mutableState.value =
            CacheStore.getCached<UserProfile>("user:profile", UserProfile::class.java)?.value
    }
    try {
        val response =
            dispatcher.fetchProfile("Bearer $token")
        val body = response.body()
        // Only a successful reply with a body replaces the shown and cached profile; error replies
        // leave both as they were.
        if (response.isSuccessful && body != null) {
            mutableState.value = body
            CacheStore.putCached("user:profile", body)
        }
    } catch (e: Exception) {
        // Rethrown so cancelling the coroutine still stops it instead of being swallowed with the
        // other failures.
        if (e is CancellationException) throw e
        // Other failures are ignored: the screen keeps showing the cached profile.
    }
}
