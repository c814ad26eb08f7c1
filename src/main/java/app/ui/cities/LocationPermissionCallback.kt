/*
 * Handles the Boolean result of a location permission request. A refusal clears the locating state
 * and puts a message in the error state. A grant launches a coroutine on the given scope that
 * builds a DetectCurrentLocation from the view model's nearby holder and the shared state, then
 * invokes it.
 */
package app.ui.cities

import android.content.Context
import androidx.compose.runtime.MutableState
import app.main.SessionRepository
import app.navigation.CitySelectedAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LocationPermissionCallback(
    private val scope: CoroutineScope,
    private val locating: MutableState<Boolean>,
    private val locError: MutableState<String?>,
    private val context: Context,
    private val viewModel: CitySearchViewModel,
    private val locationProvider: CitySelectedAction,
    private val sessionManager: SessionRepository,
) : (Boolean) -> Unit {

    override operator fun invoke(isGranted: Boolean) {
        if (!isGranted) {
            locating.value = false
            locError.value = "Location ki anumati nahi mili — list se city chunein."
        } else {
            // On a grant this code leaves locating unchanged, so clearing it falls to the launched
            // detection.
            scope.launch {
                DetectCurrentLocation(
                    context,
                    viewModel.nearby,
                    locError,
                    locating,
                    scope,
                    locationProvider,
                    sessionManager
                )()
            }
        }
    }
}
