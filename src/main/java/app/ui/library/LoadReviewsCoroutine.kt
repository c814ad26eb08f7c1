package app.ui.library

import kotlinx.coroutines.flow.update

class LoadReviewsCoroutine(
    private val viewModel: SearchViewModel,
    private val libraryId: Int,
    private val token: String?,
    private val filter: String,
    private val pageState: LibraryPageState
) {
    suspend operator fun invoke() {
        // Any thrown failure becomes null, so it is handled like a failed response.
        val resp = try { viewModel.api.fetchReviewsByLibrary(libraryId, token?.let { "Bearer $it" }, filter) } catch (_: Throwable) { null }
        // A non-success response or a missing body both count as failure.
        val newReviews = resp?.takeIf { it.isSuccessful }?.body()
        // The result is dropped if the screen has left the library page state.
        viewModel.uiState.update { current ->
            if (current is LibraryPageState) {
                if (newReviews != null) current.copy(reviews = newReviews)
                else {
                    viewModel.toastMessage.value = "Reviews load nahi hue — internet check karein"
                    // Restore the tag that was selected when this load started
                    current.copy(selectedTag = pageState.selectedTag)
                }
            } else current
        }
    }
}
