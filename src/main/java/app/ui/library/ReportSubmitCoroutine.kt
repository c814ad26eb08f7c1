/*
 * Sends a report for a post with a bearer token and shows the outcome as a message through the
 * view model's filterSource.
 */
package app.ui.library

import app.util4.extractErrorMessage
import app.util4.toUserMessage
import com.teltara.studentapp.core.models.PostReportRequest
import java.util.concurrent.CancellationException

class ReportSubmitCoroutine(
    private val viewModel: SearchViewModel,
    private val reportId: Int,
    private val token: String,
    private val message: String
) {
    suspend operator fun invoke() {
        try {
            val resp = viewModel.api.reportPost(reportId, "Bearer $token", PostReportRequest(message))
            // A failed response shows the message taken from its error body instead of the thanks
            // text.
            val msg = if (resp.isSuccessful) "Report mil gayi — shukriya. Team dekhegi."
                      else extractErrorMessage(resp.errorBody()?.string())
            viewModel.filterSource.value = msg
        } catch (e: Exception) {
            // Cancellation is rethrown so that stopping the coroutine never turns into an error
            // message, and any other exception becomes a user-facing message.
            if (e is CancellationException) throw e
            viewModel.filterSource.value = e.toUserMessage()
        }
    }
}
