package app.config

import android.content.Context
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Flags that stay off while the remote config names no value for them (see [isFeatureEnabled]). */
internal object FlagDefaults {
    val disabledByDefault = setOf("qr_attendance_enabled", "geofence_attendance_enabled", "ai_review_summary_enabled")
}

/** Action of the coming-soon screen: back to where the user came from. */
@Composable
fun ComingSoonContent(onBack: () -> Unit) {
    TextButton(onClick = onBack) { Text("Wapas jayein") }
}

/** Retry of the maintenance screen: a forced config refresh ([resetState]) with a spinner meanwhile. */
@Composable
fun MaintenanceContent(isRetrying: MutableState<Boolean>, scope: CoroutineScope) {
    if (isRetrying.value) {
        CircularProgressIndicator()
    } else {
        Button(onClick = {
            isRetrying.value = true
            scope.launch { try { resetState(isRetrying) } finally { isRetrying.value = false } }
        }) { Text("Dobara try karein") }
    }
}

/** The forced-update screen's button; shown only when the config gives an APK link. */
@Composable
fun UpdateRequiredContent(update: UpdatePolicy, context: Context) {
    if (!update.apkUrl.isNullOrBlank()) {
        Button(onClick = OpenUpdateAction(context, update, 0)) {
            Text(getLocalizedText("update.button", "Update karein"))
        }
    }
}
