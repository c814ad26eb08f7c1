/*
 * Draws one block of a library detail page inside a lazy list item. All page data, review state,
 * connectivity flags and callbacks arrive through the constructor. Calling the instance as a
 * composable reads the block's type string and hands the matching slice of page data to one
 * section composable. Raw callbacks are wrapped into action objects at that point, and a missing
 * post handler or promo link becomes a null action rather than an empty one. The reviews and AI
 * summary blocks also depend on a flag and draw nothing when it is false.
 */
package app.ui.library

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.config.showToast
import app.main.ActionCallbackLambda
import app.main.UiActionRunner2
import app.review.RatingState
import com.teltara.studentapp.core.models.LibraryPage
import kotlinx.coroutines.CoroutineScope

/**
 * Renders one block of the library detail page, chosen by the block's type.
 */
class LibraryDetailSection(
    private val tab: PageBlock,
    private val page: LibraryPage,
    private val isOpen: Boolean,
    private val onOpen: ClickAction,
    private val distance: Double?,
    private val hasReviews: Boolean,
    private val reviewData: LibraryPageState,
    private val libraryId: String?,
    private val ratingState: RatingState,
    private val hasAiSummary: Boolean,
    private val onLoadMore: () -> Unit,
    private val enquiriesEnabled: Boolean,
    private val highlights: List<PageBlock>,
    private val scope: CoroutineScope,
    private val listState: LazyListState,
    private val isOnline: Boolean,
    private val context: Context,
    private val needInternet: String,
    private val analytics: SearchViewModel,
    private val requestCode: Int,
    private val onItemClick: ((Int, String) -> Unit)?,
    private val promptState: MutableState<Boolean>,
    private val onPromoClick: ((Any?) -> Unit)?
) {

    /**
     * The operator form lets a list item call the instance as section(this). Inside this method
     * the name scope means the LazyItemScope parameter, so the hero block has to reach the
     * CoroutineScope field through this@LibraryDetailSection. The action objects are built anew
     * each time this method recomposes.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Types match by exact string and there is no else branch, so a type such as "map", or
        // "Hero" with a capital letter, emits nothing. For posts, a null item list becomes empty,
        // and hasMore is true only when nextCursor is non-null. For the promo banner, a null image
        // becomes an empty URL, and a null link leaves the banner with no CTA action.
        when (tab.type) {

            "hero" ->
                LibraryCard(
                    library = page.library,
                    rating = page.rating,
                    isOpen = isOpen,
                    onShare = UiActionRunner2(highlights, this@LibraryDetailSection.scope, listState, reviewData, 5),
                    onBack = onOpen
                )


            "owner_posts" ->

                PostsSection(
                    posts = page.posts.items ?: emptyList(),
                    hasMore = page.posts.nextCursor != null,
                    libraryId = libraryId,
                    onAnalyticsEvent = EnquiryCallback(libraryId, analytics),
                    onLoadMore = onLoadMore,
                    onPostAction = onItemClick?.let { ClickAction(it, requestCode, page, 1) }
                )

            "promo_banner" ->
                PhotoCard(
                    imageUrl = tab.image ?: "",
                    title = tab.title,
                    onCta = tab.link?.let { ActionCallbackLambda(context, it, onPromoClick, 7) }
                )


            "about" ->
                ExpandableText(page.library.description)


            "quick_info" ->
                FacilityTags(page.library, distance)


            "reviews_summary" ->
                if (hasReviews) {
                    // Rating and tags come from the page. The review list, selected tag and
                    // loading flag come from reviewData instead, so those three follow that state
                    // and not the page. The hero's onBack and this onViewReviews share the same
                    // onOpen action.
                    ReviewsSection(
                        rating = page.rating,
                        tags = page.tags,
                        reviews = reviewData.reviews.reviews,
                        selectedTag = reviewData.selectedTag,
                        isLoading = reviewData.reviewsLoading,
                        isOpen = isOpen,
                        libraryId = libraryId,
                        ratingState = ratingState,
                        onOpenTag = InternetCallback(
                            isOnline,
                            context,
                            needInternet,
                            analytics,
                            this@LibraryDetailSection.requestCode,
                            libraryId
                        ),
                        onViewReviews = onOpen
                    )
                }

            "facilities" ->
                FacilitiesSection(page.library.facilities)

            "location_contact" ->
                LocationContactSection(
                    library = page.library,
                    enquiriesEnabled = enquiriesEnabled,
                    onContact = {
                        if (!isOnline) {
                            // Offline, the enquiry says that internet is needed.
                            showToast(context, needInternet)
                        } else {
                            // Online, setting the shared flag to true hands control to whatever
                            // observes promptState (the enquiry sheet), and the flag is never
                            // reset to false here.
                            promptState.value = true
                        }
                    }
                )

            "ai_summary" ->
                if (hasAiSummary) AiSummaryCard(page.aiSummary)


            "offers" ->
                OffersSection(page.offers)
            "team" ->
                TeamSection(page.team)

            "shifts_fees" ->
                ShiftsAndFeesSection(page.shifts)
        }
    }
}
