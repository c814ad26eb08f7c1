/*
 * A suspend function object that animates a LazyListState back to its first item.
 */
package app.home

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

class ScrollToTopContinuation(
    val listState: LazyListState,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Ignores the continuation, giving the same object as the primary constructor.
     */
    constructor(listState: LazyListState, @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?) : this(listState)

    override suspend fun invoke(scope: CoroutineScope) {
        // The scope argument goes unused.
        listState.animateScrollToItem(0)
    }
}
