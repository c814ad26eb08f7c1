/*
 * Runs one library search as a coroutine body. It first sets the view model's mutableUiState to
 * EmptyState.EMPTY, then calls fetchLibraries with the query and chip filters. It then writes one
 * final state. A successful response with a body becomes LibrarySearchSuccess. A failed response
 * or missing body becomes a Failure whose message comes from the error body. Any thrown exception
 * becomes a Failure from that exception.
 */
package app.ui.library

import app.config.ChipFilter
import app.network.fetchLibraries
import app.util4.AppHelpers
import com.teltara.studentapp.core.models.LibraryListResponse
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

/** Loads libraries for a query and filters and publishes loading, success or error to the view model's result flow. */
internal class LibrarySearchCoroutine(private val repository: ListViewModel, private val query: String, private val filters: ChipFilter, private val nearbyFallback: Boolean) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val holder = repository.mutableUiState
        holder.value = EmptyState.EMPTY
        val result: IdleState = try {
            val resp = repository.dispatchers.fetchLibraries(
                search = query,
                sort = filters.sort,
                limit = 50,
                tags = ListViewModel.joinTags(repository, filters),
                is24x7 = if (filters.is24x7) "true" else null,
                gender = filters.gender,
                hasRooms = if (filters.hasRooms) "true" else null
            )
            val body: LibraryListResponse? = resp.body()
            if (resp.isSuccessful && body != null) LibrarySearchSuccess(body.libraries, nearbyFallback)
            else Failure(AppHelpers.extractMessage(resp.errorBody()?.string()))
        } catch (e: Exception) {
            // Cancellation is rethrown so that a cancelled search ends without overwriting the
            // state with a Failure.
            if (e is CancellationException) throw e
            Failure(AppHelpers.getErrorMessage(e))
        }
        holder.value = result
    }
}
