/*
 * Sends a post report with the token as a Bearer header and stores one message in reportState.
 * That message is a fixed thanks on success, the server's extracted error text on failure, or the
 * exception's message.
 */
package app.ui.library

import app.util4.AppHelpers
import com.teltara.studentapp.core.models.PostReportRequest

internal suspend fun SubmitReport(repository: LibraryRepository, postId: Int, token: String, reason: String) {
    repository.reportState.value =
        try {
            val resp =
                repository.api.reportPost(
                    postId,
                    "Bearer $token",
                    PostReportRequest(reason = reason),
                )
            if (resp.raw().isSuccessful)
                "Report mil gayi — shukriya. Team dekhegi."
            else AppHelpers.extractMessage(resp.errorBody()?.string())
        } catch (e: Exception) {

            // Cancellation is rethrown so the coroutine stops, and reportState keeps its earlier
            // value.
            if (e is kotlinx.coroutines.CancellationException) throw e

            AppHelpers.getErrorMessage(e)
        }
}
