package app.ui.cities

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import androidx.compose.runtime.MutableState
import com.teltara.studentapp.core.models.ReverseResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import app.main.SessionRepository
import app.navigation.CitySelectedAction
import app.network.ApiClient
import app.util2.CommonUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Gets the device position, resolves it to a city through the backend, then selects it. Failures
 * are reported through errorState.
 */
class DetectCurrentLocation(
    private val context: Context,
    private val viewModel: LocationViewModel,
    private val errorState: MutableState<String?>,
    private val loadingState: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val onLocationSelected: CitySelectedAction,
    private val preferencesRepository: SessionRepository
) {
/**
 * Permission is not checked here, so the caller must already hold location permission. Without it
 * the platform throws, and the outer catch reports "Could not detect location."
 */
@SuppressLint("MissingPermission")
    suspend operator fun invoke() {
        try {
            val client = LocationServices.getFusedLocationProviderClient(context)
            // The token is never cancelled, so the request runs until the provider answers.
            val cts = CancellationTokenSource()
            val location: Location? = CommonUtils.awaitTask(
                client.getCurrentLocation(Priority.PRIORITY_BALANCED_POWER_ACCURACY, cts.token),
            )
            if (location == null) {
                errorState.value = "Location unavailable."
                loadingState.value = false
                return
            }
            select(location.latitude, location.longitude)
        } catch (e: Exception) {
            errorState.value = "Could not detect location."
        } finally {
            // Runs on every path, including the early returns, so loading always ends.
            loadingState.value = false
        }
    }

    /** Resolves the coordinates to a city and nearby cities through the backend, then selects the city. */
    suspend fun select(latitude: Double, longitude: Double) {
            // Reverse-geocode via backend.
            val rev = ApiClient.api.reverseGeocode(latitude, longitude)
            val body: ReverseResult? = rev.body()
            val city = body?.city
            // A failed response, a missing body or a blank city all end here. loadingState is
            // still cleared by the caller's finally block.
            if (!rev.isSuccessful || body == null || city.isNullOrBlank()) {
                errorState.value = "City not found. Pick from list."
                return
            }
            val area = body.area
            // Best effort: a failure here does not stop the city selection.
            try {
                // The nearby list is optional. A non-success response leaves libraries unchanged,
                // and a null body empties it.
                val near = ApiClient.api.nearbyCities(latitude, longitude)
                if (near.isSuccessful) viewModel.libraries.value = near.body() ?: emptyList()
            } catch (e: Exception) {
                // ignored
            }
            // The save runs in its own coroutine and is not awaited. onLocationSelected therefore
            // fires before the save completes, and save errors never reach the catch in invoke.
            coroutineScope.launch { SavePreferredCity(preferencesRepository, city, area).run() }
            onLocationSelected(city, area)
    }
}
