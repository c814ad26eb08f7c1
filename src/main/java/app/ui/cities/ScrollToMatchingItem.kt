/*
 * Scrolls a lazy list to the position that sectionIndexState maps the key to, and does nothing
 * when the key is absent.
 */
package app.ui.cities

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State

class ScrollToMatchingItem(private val key: String, private val listState: LazyListState, private val sectionIndexState: State<Map<String, Int>>) {
    suspend fun run() {
        sectionIndexState.value[key]?.let { listState.scrollToItem(it) }
    }
}
