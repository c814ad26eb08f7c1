package app.review

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/** Report state of a review: ReportEmpty, ReportInProgress, ReportSuccess or ReportError. */
interface ReportState
object ReportEmpty : ReportState
object ReportInProgress : ReportState
object ReportSuccess : ReportState

typealias ReportViewModel = RatingState
typealias ReviewViewModel = RatingState

/** Reporting a review (POST reviews/{id}/report); a 409 counts as done. */
class RatingState : ViewModel() {
    val reportState = MutableStateFlow<ReportState>(ReportEmpty)
    val stateFlow get() = reportState

    suspend fun submitReport(reviewId: Int, token: String, reason: String) {
        reportState.value = ReportInProgress
        ReportReviewAction(reviewId, token, reason, this).run()
    }
}
