package app.review

import app.network.ApiClient
import app.util4.toUserMessage
import com.teltara.studentapp.core.models.ReviewReportRequest
import org.json.JSONObject

class ReportReviewAction(
    private val reviewId: Int,
    private val token: String,
    private val reason: String,
    private val resultHolder: ReportViewModel,
) {

    /**
     * This never throws. Every outcome, including network exceptions, ends with reportState
     * holding ReportSuccess or ReportError.
     */
    suspend fun run() {
        try {
            val response = ApiClient.api.reportReview(
                reviewId,
                "Bearer $token",
                ReviewReportRequest(reason, null),
            )
            // 409 means the review was already reported, which counts as success
            if (response.raw().isSuccessful || response.raw().code == 409) {
                resultHolder.reportState.value = ReportSuccess
            } else {
                val rawMsg = response.errorBody()?.string()?.let {
                    try {
                        // A body that is not JSON, or has no message, gives null here, so the
                        // fallback text with the HTTP code is used.
                        JSONObject(it).optString("message", null)
                    } catch (e: Exception) {
                        null
                    }
                }
                resultHolder.reportState.value =
                    ReportError(rawMsg ?: "Report nahi ho saka (${response.raw().code})")
            }
        } catch (e: Exception) {
            resultHolder.reportState.value = ReportError(e.toUserMessage())
        }
    }
}
