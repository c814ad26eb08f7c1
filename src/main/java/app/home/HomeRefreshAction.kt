package app.home

import androidx.compose.runtime.MutableState
import app.config.FeedItem
import app.config.LibrariesRailSection
import app.ui.library.LibraryViewModel

/**
 * Reloads the libraries for the current query (a blank query counts as none) and, when there are
 * rail railSections, refreshes the rails as well.
 */
class HomeRefreshAction(
    private val viewModel: LibraryViewModel,
    private val sort: String,
    private val city: String,
    private val tag: String,
    private val railSections: List<FeedItem>,
    private val railViewModel: LibraryRailViewModel,
    private val queryState: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // Blank or whitespace-only input becomes null, so the fetch runs without a query filter
        // instead of searching for spaces.
        val query = queryState.value.ifBlank { null }
        viewModel.fetchLibraries(
            city,
            sort,
            query,
            tag,
        )
        // Rails are refreshed only when there are rail railSections; an empty list skips the call.
        if (railSections.isNotEmpty()) {
            railViewModel.updateRails(city, railSections.filterIsInstance<LibrariesRailSection>())
        }
    }
}
