/*
 * Turns a LazyListState into a no-argument Boolean check. Kind 0 asks whether the list has
 * scrolled past its seventh item, and any other kind asks whether the end is within three items.
 */
package app.home

import androidx.compose.foundation.lazy.LazyListState

class ListScrollPredicate(
    val listState: LazyListState,
    val kind: Int,
) : Function0<Boolean> {

    override fun invoke(): Boolean {
        when (kind) {
            0 -> {
                return listState.firstVisibleItemIndex > 6
            }
            else -> {
                val lastVisible =
                    listState.layoutInfo.visibleItemsInfo
                        .lastOrNull()
                        ?.index
                        ?: 0
                val total = listState.layoutInfo.totalItemsCount
                // With 20 items, this is true once the last visible index reaches 17. An empty
                // list gives 0 >= -3, which is also true.
                return lastVisible >= total - 3
            }
        }
    }
}
