package analytics

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.google.firebase.crashlytics.FirebaseCrashlytics

/** Notes in the crash log that the main screen was shown (no-op where Crashlytics isn't set up). */
@Composable
fun ScreenLogger() {
    LaunchedEffect(Unit) { runCatching { FirebaseCrashlytics.getInstance().log("screen: main") } }
}
