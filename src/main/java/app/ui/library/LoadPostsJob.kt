package app.ui.library

import app.util4.AppHelpers
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The next page of a library's posts (cursor, 10 a page), put after the posts already shown. */
class LoadPostsJob(private val repository: LibraryRepository, private val current: PagedState, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
override suspend fun invoke(scope: CoroutineScope) {
    try {
        val resp =
            repository.api.fetchLibraryPosts(
                repository.libraryId,
                current.nextCursor,
                10,
            )
        val body = resp.body()

        // A failed status or a missing body ends loading and records the server's message. Items
        // and cursor stay as they were, so a retry asks for the same page.
        if (!resp.raw().isSuccessful || body == null) {
            repository.postsState.value =
                current.copy(
                    loading = false,
                    error = AppHelpers.extractMessage(resp.errorBody()?.string()),
                )
            return
        }

        // Combine the fetched page with the loaded posts, keeping the first post of each id
        val merged =
            (current.items + body.items).distinctBy { it.id }
        repository.postsState.value =
            current.copy(
                items = merged,
                nextCursor = body.nextCursor,
                loading = false,
                done = body.nextCursor == null,
            )
    } catch (e: Exception) {

        // Cancellation is rethrown so the coroutine stops, instead of being stored as an error
        // message.
        if (e is kotlinx.coroutines.CancellationException) throw e

        repository.postsState.value =
            current.copy(
                loading = false,
                error = AppHelpers.getErrorMessage(e),
            )
    }
}
}
