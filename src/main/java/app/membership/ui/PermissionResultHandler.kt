/*
 * Handles the Boolean outcome of a permission request as a (Boolean) -> Unit. When it is granted,
 * it marks busy and launches AutoAttendanceToggleJob in the supplied scope with the membership,
 * coordinates and geofence flag. When it is refused, it only shows a fixed toast.
 */
package app.membership.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.config.showToast
import com.teltara.studentapp.core.models.Membership
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PermissionResultHandler(
    val context: Context,
    val scope: CoroutineScope,
    val busy: MutableState<Boolean>,
    val membership: Membership,
    val latitude: Double,
    val longitude: Double,
    val hasGeofence: MutableState<Boolean>,
) : Function1<Boolean, Unit> {
    override fun invoke(granted: Boolean) {
        if (granted) {
            // Set before launching so the busy state shows at once; it is passed on to
            // AutoAttendanceToggleJob and not cleared here.
            busy.value = true
            scope.launch {
                AutoAttendanceToggleJob(
                    context,
                    membership,
                    latitude,
                    longitude,
                    hasGeofence,
                    busy
                )
            }
        } else showToast(
            context,
            "\"Allow all the time\" ke bina auto attendance nahi chal sakti."
        )
    }
}
