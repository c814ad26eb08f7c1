/*
 * Pairs a permission launcher with a rationale dialog through shared state. The result state is
 * handed to the returned check, and while it holds a reason the dialog shows. The dialog's buttons
 * open the system prompt, open the app settings or report false. Each prompt answer is first
 * marked as asked in the bml_ui preferences.
 */
package app.permission

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import app.main.PermissionCheckAction

/**
 * A permission request with its rationale. Invoking the returned check reports a granted
 * [permission] to [onResult] at once; otherwise a dialog with [title] and [explanation] leads to the
 * system prompt, or to the app's settings once the prompt was refused for good.
 */
@Composable
fun rememberPermissionAction(
    permission: String,
    title: String,
    explanation: String,
    onResult: (Boolean) -> Unit,
): PermissionCheckAction {
    val context = LocalContext.current
    // CitySearchScreen uses the same preferences file and asked_ keys, so marks written on either
    // screen land in the same place.
    val prefs = remember { context.getSharedPreferences("bml_ui", 0) }
    val result = remember { mutableStateOf<Any?>(null) }
    // Read at call time, so the launcher, the dialog and the remembered check reach the newest
    // onResult.
    val latest = rememberUpdatedState(onResult)
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        prefs.edit().putBoolean("asked_$permission", true).apply()
        latest.value(granted)
    }
    // Captured once per composition; the buttons compare this copy after result has been cleared.
    val reason = result.value
    if (reason != null) {
        AlertDialog(
            onDismissRequest = { result.value = null; latest.value(false) },
            title = { Text(title) },
            text = { Text(explanation) },
            confirmButton = {
                TextButton(onClick = {
                    result.value = null
                    if (reason == "settings") {
                        // Opens this app's details page; the settings path reports nothing to
                        // onResult.
                        context.startActivity(
                            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        )
                    } else launcher.launch(permission)
                }) { Text(if (reason == "settings") "Settings kholein" else "Aage badhein") }
            },
            dismissButton = { TextButton(onClick = { result.value = null; latest.value(false) }) { Text("Abhi nahi") } },
        )
    }
    // Rebuilt only when permission changes; the states it holds keep it current.
    return remember(permission) { PermissionCheckAction(context, permission, prefs, latest, result, 0) }
}
