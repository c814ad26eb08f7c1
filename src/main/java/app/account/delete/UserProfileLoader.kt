package app.account.delete

import app.cache.CacheStore
import com.teltara.studentapp.core.models.UserProfile
import java.util.concurrent.CancellationException

/**
 * Shows the cached profile while nothing is on screen yet, then refreshes it
 * from the server and caches the fresh copy.
 */
internal suspend fun ProfileViewModel.loadUserProfile(token: String) {
    // Only seed from the cache when nothing is shown yet, so data already on
    // screen is never replaced by an older cached copy.
    if (_profileState.value == null) {
        _profileState.value =
            CacheStore.getCached<UserProfile>("user:profile", UserProfile::class.java)?.value
    }
    try {
        val response =
            libraryApi.fetchProfile("Bearer $token")
        val body = response.body()
        // Only a successful reply with a body replaces the shown and cached profile; error replies
        // leave both as they were.
        if (response.isSuccessful && body != null) {
            _profileState.value = body
            CacheStore.putCached("user:profile", body)
        }
    } catch (e: Exception) {
        // Rethrown so cancelling the coroutine still stops it instead of being swallowed with the
        // other failures.
        if (e is CancellationException) throw e
        // Other failures are ignored: the screen keeps showing the cached profile.
    }
}
