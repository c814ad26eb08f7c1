/*
 * Runs one nearby-libraries request for a fixed coordinate and filter set. It writes a reset state
 * into the view model's mutable UI state first, then the Success or Failure outcome.
 */
package app.ui.library

import app.config.ChipFilter
import app.util4.AppHelpers
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException

class FetchSuspendLambda(
    private val repository: ListViewModel,
    private val latitude: Double,
    private val longitude: Double,
    private val libraryInfluencersApi: ChipFilter,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val x = libraryInfluencersApi
        val col = repository.mutableUiState
        // Set before the suspending call, so observers see EmptyState.EMPTY for as long as the
        // request runs.
        col.value = EmptyState.EMPTY
        val result = try {
            val apiResponse = repository.dispatchers.fetchNearbyLibraries(
                latitude,
                longitude,
                15.0,
                null,
                ListViewModel.joinTags(repository, x),
                if (x.is24x7) "true" else null,
                x.gender,
                if (x.hasRooms) "true" else null,
            )
            if (apiResponse.isSuccessful) {
                // A successful response with no body is reported as an empty list, not as a
                // failure.
                Success(apiResponse.body() ?: emptyList(), false)
            } else {
                Failure(AppHelpers.extractMessage(apiResponse.errorBody()?.string()))
            }
        } catch (ex: Exception) {
            // Cancellation must propagate to the coroutine machinery
            if (ex is CancellationException) {
                throw ex
            }
            Failure(AppHelpers.getErrorMessage(ex))
        }
        col.value = result
    }
}
