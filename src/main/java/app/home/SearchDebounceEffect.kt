package app.home

import androidx.compose.runtime.MutableState
import app.ui.library.LibraryViewModel
import kotlinx.coroutines.delay

// Waits briefly while a search query is entered, then reloads the list.
internal suspend fun debounceSearch(
    repository: LibraryViewModel,
    city: String?,
    sort: String?,
    tag: String?,
    query: MutableState<String>,
) {
    // A blank query reloads at once. Otherwise the query is read again after the 300 ms wait.
    if (!query.value.isBlank()) {
        delay(300)
    }
    // A blank query is sent as no search.
    repository.fetchLibraries(
        city,
        sort,
        query.value.takeUnless { it.isBlank() },
        tag,
    )
}
