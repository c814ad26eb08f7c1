package app.ui.library

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.supervisorScope

/**
 * The job SearchViewModel.loadSearchResults launches: the library page, cached first, then fresh. The page
 * request runs in a supervisor scope, so its failure reaches loadLibraryPage's catch instead of failing the job.
 */
class LoadSearchResultsCoroutine(
    private val libraryId: Int,
    private val viewModel: SearchViewModel,
    private val token: String?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = supervisorScope { loadLibraryPage(this, libraryId, viewModel, token) }
}
