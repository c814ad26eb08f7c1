/*
 * Shows the auto-attendance row for one membership, with two labels and a switch whose checked
 * state mirrors whether a geofence is saved for the library. A toggle runs through a chain of
 * permission checks. ActionHandler uses the fine-location check, a grant there leads through
 * SectionCallback to the background-location check, and that result goes to
 * PermissionResultHandler. The processing and geofence states are shared with this chain, so the
 * switch can lock and then update once the work finishes.
 */
package app.membership.ui

import android.os.Build
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import com.teltara.studentapp.core.models.Membership
import app.permission.rememberPermissionAction
import geofence.GeofenceManager
import app.main.SectionCallback
import app.ui.library.ActionHandler
import theme.AppColors

// Auto-attendance card + toggle; library ki location na ho to kuch nahi dikhta.
@Composable
fun AutoAttendanceSection(m: Membership) {
    // A geofence needs both coordinates, so without them the composable returns before emitting
    // any UI.
    val libLat = m.libraryLat ?: return
    val libLng = m.libraryLng ?: return
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val libraryId = m.libraryId

    // The flag is seeded from the saved geofences and keyed on libraryId, so a different
    // membership re-reads storage instead of reusing the old flag.
    val hasGeofence = remember(libraryId) {
        mutableStateOf(GeofenceManager.loadLibraryGeofences(context).any { it.libraryId == libraryId })
    }
    // This is true while a toggle is being handled, and the switch is disabled meanwhile to block
    // overlapping requests.
    val processing = remember { mutableStateOf(false) }
    // Android 10+ par background location chahiye, purane versions par fine location kaafi hai.
    val bgPermission = rememberPermissionAction(
        if (Build.VERSION.SDK_INT >= 29) "android.permission.ACCESS_BACKGROUND_LOCATION"
        else "android.permission.ACCESS_FINE_LOCATION",
        "\"Allow all the time\" chunein",
        "App band hone par bhi library ke 50 m ke andar aate-jaate hi attendance lag sake, iske liye agle screen par \"Allow all the time\" chunein. Aapki location phone se bahar nahi jaati — sirf \"library me aaye / nikle\" bheja jata hai.",
        PermissionResultHandler(context, scope, processing, m, libLat, libLng, hasGeofence),
    )
    // Fine location is checked first, because on Android 10 and later background location can only
    // be granted after foreground location.
    val onFinePermission = remember(bgPermission) { SectionCallback(bgPermission, 6) }
    val fgPermission = rememberPermissionAction(
        "android.permission.ACCESS_FINE_LOCATION",
        "Location ki anumati",
        "Auto attendance ke liye library ke 50 m ke ghere ko pehchaanna hota hai, isliye sateek (precise) location chahiye. Ye kabhi bhi yahin se band kar sakte hain.",
        { onFinePermission(it) },
    )
    // Built from the fine-location check, this becomes the switch's change handler.
    val onToggle = ActionHandler(1, scope, context, fgPermission, m, hasGeofence)

    Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.weight(1f)) {
            Text(
                "Auto attendance",
                style = MaterialTheme.typography.bodyMedium,
                fontWeight = FontWeight.Medium,
                color = AppColors.TextPrimary,
            )
            Text(
                "Library pahunchte hi attendance lagegi aur parent ko khabar jayegi",
                style = MaterialTheme.typography.labelSmall,
                color = AppColors.TextSecondary,
            )
        }
        Switch(
            checked = hasGeofence.value,
            onCheckedChange = { onToggle(it) },
            enabled = !processing.value,
            colors = SwitchDefaults.colors(checkedTrackColor = AppColors.Primary),
        )
    }
}
