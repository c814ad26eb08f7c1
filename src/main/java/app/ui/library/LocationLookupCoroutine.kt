package app.ui.library

import android.content.Context
import android.location.Location
import androidx.lifecycle.viewModelScope
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.CancellationTokenSource
import kotlinx.coroutines.launch
import app.util2.CommonUtils
import app.config.ChipFilter

/**
 * Looks up the current location; with a fix it starts a nearby search,
 * otherwise it falls back to loading the given city.
 */
internal suspend fun LocationLookupCoroutine(viewModel: ListViewModel,
    uiState: ChipFilter,
    cityName: String,
    context: Context,
): Unit {
    // Any failure, including a failed task or a thrown exception, becomes null and takes the city
    // fallback path; cancellation stops the lookup.
    val location: Location? = try { CommonUtils.awaitTask(LocationServices.getFusedLocationProviderClient(context).getCurrentLocation(102, CancellationTokenSource().getToken())) }
        catch (e: Throwable) { if (e is kotlinx.coroutines.CancellationException) throw e; null }
    if (location != null) {
        val latitude = location.getLatitude()
        val longitude = location.getLongitude()
        // Cancels any running fetch first, so only the newest search can publish results.
        viewModel.job?.cancel(null)
        viewModel.job = viewModel.viewModelScope.launch(block = FetchSuspendLambda(viewModel, latitude, longitude, uiState))
    } else viewModel.startLoad(cityName, uiState, true)
}
