/*
 * Registers the library's geofence through GeofenceManager, stores whether it succeeded in the
 * caller's state, shows a toast on failure, then clears the processing flag.
 */
package app.membership.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.config.showToast
import com.teltara.studentapp.core.models.Membership
import geofence.GeofenceManager
import geofence.LibraryGeofence

/** Library ka geofence lagata hai, result toggle state me daalta hai aur processing band karta hai. */
suspend fun AutoAttendanceToggleJob(
    context: Context,
    membership: Membership,
    libraryLat: Double,
    libraryLng: Double,
    hasGeofence: MutableState<Boolean>,
    processing: MutableState<Boolean>,
) {
    val granted = GeofenceManager.replaceLibraryGeofence(
        context,
        LibraryGeofence(membership.libraryId, libraryLat, libraryLng),
    )
    hasGeofence.value = granted
    if (!hasGeofence.value) {
        showToast(
            context,
            "Auto attendance chalu nahi ho payi — location permission dekhein.",
        )
    }
    // This is cleared last so that controls disabled while processing stay locked until the result
    // is in.
    processing.value = false
}
