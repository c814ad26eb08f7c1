package app.ui.library

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

class ScrollToPageRunnable(private val listState: LazyListState, private val index: Int, private val pageState: LibraryPageState): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The saved-copy note occupies the first list slot when shown.
        val shift = if (pageState.fromCache) 1 else 0
        // A cached page with block index 2 scrolls to list item 3.
        listState.animateScrollToItem(index + shift)
    }
}
