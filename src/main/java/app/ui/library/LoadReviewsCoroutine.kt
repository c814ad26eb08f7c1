package app.ui.library

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class LoadReviewsCoroutine(
    private val viewModel: SearchViewModel,
    private val libraryId: Int,
    private val token: String?,
    private val filter: String?,
    private val pageState: LibraryPageState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Any thrown failure but cancellation becomes null, so it is handled like a failed response.
        val resp = try { viewModel.api.fetchReviewsByLibrary(libraryId, token?.let { "Bearer $it" }, filter) } catch (e: Throwable) { if (e is kotlinx.coroutines.CancellationException) throw e; null }
        // A non-success response or a missing body both count as failure.
        val newReviews = resp?.takeIf { it.isSuccessful }?.body()
        // The result is dropped if the screen has left the library page state.
        viewModel.resultsSource.update { current ->
            if (current is LibraryPageState) {
                if (newReviews != null) current.copy(reviews = newReviews, reviewsLoading = false)
                else {
                    viewModel.filterSource.value = "Reviews load nahi hue — internet check karein"
                    // Restore the tag that was selected when this load started
                    current.copy(selectedTag = pageState.selectedTag, reviewsLoading = false)
                }
            } else current
        }
    }
}
