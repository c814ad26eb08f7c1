/*
 * Renders the body of a library screen from uiState: a centred spinner while idle, the error
 * message with a retry button, or, for a loaded page, a LazyColumn. For a page it first turns the
 * page layout into a list of blocks, works out rating eligibility and the lowest shift fee, and
 * passes these with its constructor values to LibraryPageContent, which fills the list. The
 * caller's padding is applied to the root of every state.
 */
package app.ui.library

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.review.RatingState
import app.ui.theme.AppColors
import com.teltara.studentapp.core.models.LibraryPage
import kotlinx.coroutines.CoroutineScope

class FeedScreenContent(
    private val token: String?,
    private val canReview: Boolean,
    private val listState: LazyListState,
    private val uiState: State<FeedUiState>,
    private val viewModel: SearchViewModel,
    private val libraryId: Int,
    private val onLoadMore: (Int, String) -> Unit,
    private val shiftRepository: RatingState,
    private val showShifts: Boolean,
    private val onSelect: () -> Unit,
    private val showBanner: Boolean,
    private val feedFilter: CoroutineScope,
    private val isRefreshing: Boolean,
    private val context: Context,
    private val title: String,
    private val onOpen: (Int, String) -> Unit,
    private val scrollState: MutableState<Boolean>,
    private val itemActions: (String) -> Unit
) {

    @Composable
    operator fun invoke(padding: PaddingValues) {
            // Reading the state here ties this body to it, so each new FeedUiState recomposes the
            // branch.
            val current = uiState.value

            when (current) {
                is IdleSearchState -> Box(
                    modifier = Modifier.fillMaxSize().padding(padding),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(color = AppColors.primary)
                }

                is ErrorState -> Box(
                    modifier = Modifier.fillMaxSize().padding(padding),
                    contentAlignment = Alignment.Center
                ) {
                    Column(
                        modifier = Modifier.padding(24.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text("⚠️", style = MaterialTheme.typography.headlineLarge)
                        Spacer(Modifier.height(8.dp))
                        Text(
                            current.message,
                            color = AppColors.textSecondary,
                            style = MaterialTheme.typography.bodyMedium
                        )
                        Spacer(Modifier.height(12.dp))
                        // Retry reloads the same libraryId for the same token, which may be null.
                        OutlinedButton(
                            onClick = { viewModel.loadSearchResults(libraryId, token) },
                            border = BorderStroke(1.dp, AppColors.primary)
                        ) { Text("Retry", color = AppColors.primary) }
                    }
                }

                is LibraryPageState -> {
                    val page: LibraryPage = current.page
                    val layout = page.layout
                    // Visible blocks of known types, one per id; falls back to the default block types
                    val blocks: List<PageBlock> = remember(layout) {
                        val defaultTypes = sectionKeys
                        // Only these types survive; any other type value drops the block.
                        val allowedTypes = defaultTypes.toSet() + "promo_banner"
                        // A null layout parses to nothing and so falls through to the defaults
                        // below.
                        val parsed = (layout ?: emptyList()).mapNotNull { block ->
                            runCatching {
                                // Only a primitive visible field is honoured; a missing or nested
                                // one leaves the block shown.
                                val visible = block.get("visible")?.takeIf { it.isJsonPrimitive }
                                // For example visible false hides the block, while visible true or
                                // no field keeps it.
                                if (visible != null && !visible.asBoolean) {
                                    null
                                } else {
                                    val type = block.optString("type")?.takeIf { it in allowedTypes }
                                    // A promo_banner without an image is dropped; other types need
                                    // no image.
                                    if (type != null &&
                                        (type != "promo_banner" || block.optString("image") != null)
                                    ) {
                                        PageBlock(
                                            block.optString("id") ?: type,
                                            type,
                                            block.optString("image"),
                                            block.optString("link"),
                                            block.optString("title")
                                        )
                                    } else {
                                        null
                                    }
                                }
                            }.getOrNull()
                        }.distinctBy { it.id }
                        // Empty when the layout was null or every block was hidden, unknown or
                        // failed; e.g. a layout holding only an imageless promo_banner yields the
                        // default sections, each with its type as id and no image, link or title.
                        if (parsed.isEmpty()) {
                            defaultTypes.map { PageBlock(it, it, null, null, null) }
                        } else {
                            parsed
                        }
                    }
                    val viewer = page.viewer
                    // All three must hold: the viewer flag, a token present, and the screen's own
                    // canReview.
                    val ratingEligible: Boolean = viewer.canReview && token != null && canReview
                    val onRefresh = ClickAction(onLoadMore, libraryId, page, 0)
                    // Lowest monthly fee over shifts that have one, e.g. 1200, none and 900 give
                    // 900; null when no shift has a fee.
                    val minFee: Double? = page.shifts.mapNotNull { it.monthlyFee }.minOrNull()
                    // Only bottom space, 24dp after the last item; the caller's padding goes on
                    // the modifier.
                    val contentPadding = PaddingValues(bottom = 24.dp)
                    // The same listState is given to LibraryPageContent too, so both work with one
                    // scroll position.
                    LazyColumn(
                        modifier = Modifier.fillMaxSize().padding(padding),
                        state = listState,
                        contentPadding = contentPadding,
                        content = LibraryPageContent(
                            current,
                            blocks,
                            page,
                            ratingEligible,
                            onRefresh,
                            minFee,
                            canReview,
                            token,
                            shiftRepository,
                            showShifts,
                            onSelect,
                            showBanner,
                            feedFilter,
                            listState,
                            isRefreshing,
                            context,
                            title,
                            viewModel,
                            libraryId,
                            onOpen,
                            scrollState,
                            { itemActions(it.toString()) }
                        )
                    )
                }
            }
        }
}
