/*
 * Fills a lazy list for one library page: an optional saved-copy note comes first, then one item
 * for each page block. All of the page's state and callbacks are held as constructor values and
 * passed unchanged into each LibraryDetailSection. The class serves as the content lambda that a
 * lazy list is given.
 */
package app.ui.library

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import com.teltara.studentapp.core.models.LibraryPage
import kotlinx.coroutines.CoroutineScope
import app.review.RatingState

class LibraryPageContent(
    private val pageState: LibraryPageState,
    private val blocks: List<PageBlock>,
    private val page: LibraryPage,
    private val showBooking: Boolean,
    private val clickAction: ClickAction,
    private val averageRating: Double?,
    private val isFavorite: Boolean,
    private val message: String?,
    private val ratingState: RatingState,
    private val isRatingVisible: Boolean,
    private val onRetry: Function0<Unit>,
    private val isRefreshing: Boolean,
    private val coroutineScope: CoroutineScope,
    private val listState: LazyListState,
    private val isOnline: Boolean,
    private val context: Context,
    private val needInternet: String,
    private val viewModel: SearchViewModel,
    private val libraryId: Int,
    private val onShiftClick: Function2<Int, String, Unit>?,
    private val showEnquirySheet: MutableState<Boolean>,
    private val onAction: Function1<Any?, Unit>?
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        // The note appears only for cached pages, and ScrollToPageRunnable adds one to a block
        // index to step past this slot.
        if (pageState.fromCache) scope.item(key = "saved_copy", contentType = "note") { SavedCopyLabel.instance(this) }
        // Keys built from block ids must be unique within the list, and using the block type as
        // the content type lets items of the same type reuse compositions.
        for (block in blocks) scope.item(key = "block_${block.id}", contentType = block.type) { LibraryDetailSection(block, page, showBooking, clickAction, averageRating, isFavorite, pageState, message, ratingState, isRatingVisible, onRetry, isRefreshing, blocks, coroutineScope, listState, isOnline, context, needInternet, viewModel, libraryId, onShiftClick, showEnquirySheet, onAction)(this) }
    }
}
