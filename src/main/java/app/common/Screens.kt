/*
 * Forwards to ListingResultsScreen and ListingReviewsScreen through @JvmStatic composables, so
 * static callers reach both screens; each argument passes through in the order received.
 */
package app.common

import androidx.compose.runtime.Composable
import app.navigation.NavActionLambda
import app.review.ReviewRepository
import app.ui.library.ListingResultsScreen
import app.ui.library.ListingReviewsScreen
import app.ui.library.PagedListViewModel

/** The posts and write-review screens under the names their restart lambda (ParamsContent) calls. */
object Screens {
    /**
     * The null fills ListingResultsScreen's parameter between onLogin and viewModel; the subtitle
     * may itself be null here.
     */
    @JvmStatic @Composable
    fun MembershipsScreen(id: Int, title: String, subtitle: String?, onBack: NavActionLambda, onLogin: NavActionLambda, viewModel: PagedListViewModel) =
        ListingResultsScreen(id, title, subtitle, onBack, onLogin, null, viewModel)

    @JvmStatic @Composable
    fun RatingDetailScreen(id: Int, title: String, subtitle: String, onBack: NavActionLambda, onDone: NavActionLambda, viewModel: ReviewRepository) =
        ListingReviewsScreen(id, title, subtitle, onBack, onDone, viewModel)
}
