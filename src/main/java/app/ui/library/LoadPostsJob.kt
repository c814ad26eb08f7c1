package app.ui.library

import app.util4.AppHelpers

private suspend fun LoadPostsJob(repository: LibraryRepository, current: PagedState) {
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
            (body.items + current.items).distinctBy { it.id }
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
