/*
 * Removes the geofence for the membership's library, then clears busy; if the removal throws, busy
 * keeps its current value.
 */
package app.membership.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.teltara.studentapp.core.models.Membership
import geofence.GeofenceManager

suspend fun removeAutoAttendance(
    context: Context,
    membership: Membership,
    busy: MutableState<Boolean>,
){

    GeofenceManager.removeLibraryGeofence(
        context,
        membership.libraryId
    )

    busy.value = false
}
