/*
 * Binds the home search bar to a query state owned by the caller. On submit it asks the view model
 * to fetch libraries for the given city, sort and tag, using the typed query.
 */
package app.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.config.SearchBar
import app.config.configString
import app.ui.library.LibraryViewModel

@Composable
fun HeaderComposable(
    searchSection: SearchBar,
    queryState: androidx.compose.runtime.MutableState<String>,
    viewModel: LibraryViewModel,
    sort: String,
    city: String,
    tag: String
) {
    val value = queryState.value

    val placeholder = searchSection.placeholder
        ?: configString("home.search_placeholder", "Search libraries, study rooms\u2026")

    // Remembered without keys, so the same lambda instance is reused on every recomposition.
    val onValueChange = remember { { newValue: String -> queryState.value = newValue } }

    // On submit the query is read fresh from state, and a blank or whitespace-only query is sent
    // as null.
    SearchBarComposable(
        value = value,
        placeholder = placeholder,
        onValueChange = onValueChange,
        onSearch = {
            viewModel.fetchLibraries(
                city,
                sort,
                queryState.value.ifBlank { null },
                tag
            )
        }
    )
}
