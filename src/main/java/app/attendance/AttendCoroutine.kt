package app.attendance

import app.util4.AppHelpers
import com.teltara.studentapp.core.models.AttendRequest

class AttendCoroutine(
    val viewModel: AttendanceViewModel,
    val token: String,
    val sessionId: Int,
) {

    suspend operator fun invoke() {
        // Published before the request, so observers see the marking state while it runs.
        viewModel.attendState.value = MarkingUiState.instance

        try {
            val response = viewModel.api.attend(
                "Bearer $token",
                AttendRequest(sessionId),
            )

            if (response.isSuccessful) {
                val result = response.body()
                // A successful response with a null body falls through to the error branch below.
                if (result != null) {
                    viewModel.attendState.value = SuccessUiState(result)
                    return
                }
            }

            // Reached on a non-success status or an empty success body; the message comes from the
            // error body.
            viewModel.attendState.value = ErrorUiState(
                AppHelpers.extractMessage(response.errorBody()?.string()),
            )
        } catch (e: Exception) {
            // A thrown exception also ends as ErrorUiState rather than leaving MarkingUiState in
            // place.
            viewModel.attendState.value = ErrorUiState(AppHelpers.getErrorMessage(e))
        }
    }
}
