package app.ui.library

import kotlinx.coroutines.CoroutineScope

/** The job SearchViewModel.loadSearchResults launches: the library page, cached first, then fresh. */
class LoadSearchResultsCoroutine(
    private val libraryId: Int,
    private val viewModel: SearchViewModel,
    private val token: String?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loadLibraryPage(scope, libraryId, viewModel, token)
}
