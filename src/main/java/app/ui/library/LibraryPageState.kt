package app.ui.library

import com.teltara.studentapp.core.models.LibraryPage
import com.teltara.studentapp.core.models.ReviewsResponse

/** A loaded library page: details + reviews, plus which review tag is currently filtering them. */
data class LibraryPageState(
    val page: LibraryPage,
    val reviews: ReviewsResponse,
    val fromCache: Boolean = false,
    val selectedTag: String? = null,
    val reviewsLoading: Boolean = false,
) : FeedUiState {
    /**
     * This prints as Success(...) rather than the default LibraryPageState(...), with fields in
     * constructor order.
     */
    override fun toString(): String =
        "Success(page=" + page + ", reviews=" + reviews + ", fromCache=" + fromCache + ", selectedTag=" +
            selectedTag + ", reviewsLoading=" + reviewsLoading + ")"
}
