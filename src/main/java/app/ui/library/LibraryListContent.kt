/*
 * Shows a scrolling list that fills its space. It is padded first by the given values and then by
 * 16dp inside the list, with 12dp between items. The items come from the LazyListScope lambda that
 * ScreenCallback returns for the page state, library id, click handler and repository.
 */
package app.ui.library

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.navigation.NavActionLambda
import app.ui.cities.ScreenCallback

@Composable
fun LibraryListContent(listState: LazyListState, pageState: androidx.compose.runtime.State<PagedState>, libraryId: String, onItemClick: NavActionLambda, repository: LibraryRepository, values: PaddingValues) {
    LazyColumn(
        modifier = Modifier.fillMaxSize().padding(paddingValues=values),
        state = listState,
        contentPadding =
            androidx.compose.foundation.layout.PaddingValues(16.dp),
        verticalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(12.dp),
    ) { ScreenCallback(pageState, libraryId, onItemClick, repository, 3)(this) }
}
