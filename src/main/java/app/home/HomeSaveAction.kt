package app.home

import androidx.compose.runtime.MutableState
import app.config.FeedItem
import app.config.LibrariesRailSection
import app.ui.library.LibraryViewModel

/**
 * Reloads the libraries for the current query (a blank query counts as none) and, when there are
 * rail sections, refreshes the rails as well.
 */
class HomeSaveAction(
    private val onRowActionMenu: LibraryViewModel,
    private val onSectionAction: String,
    private val onRowEllipsisMenu: String,
    private val onLinkAction: String,
    private val onOptionSelected: List<FeedItem>,
    private val onUrlAction: BookingViewModel,
    private val repository: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // Blank or whitespace-only input becomes null, so the fetch runs without a query filter
        // instead of searching for spaces.
        val query = repository.value.ifBlank { null }
        onRowActionMenu.fetchLibraries(
            onRowEllipsisMenu,
            onSectionAction,
            query,
            onLinkAction,
        )
        // Rails are refreshed only when there are rail sections; an empty list skips the call.
        if (onOptionSelected.isNotEmpty()) {
            onUrlAction.updateRails(onRowEllipsisMenu, onOptionSelected.filterIsInstance<LibrariesRailSection>())
        }
    }
}
