/*
 * Builds the status screens and banners in Compose. ComingSoonScreen, MaintenanceScreen and
 * UpdateRequiredScreen each pass an emoji, a title and a body to StatusScaffold and hand their
 * action area to a separate content composable. OfflineBanner and UpdateBar are thin rows that sit
 * over other content. Most text goes through getLocalizedText, and isFeatureEnabled reads flags
 * the same way: both look in the AppConfig provided through LocalAppConfig and fall back to
 * built-in values.
 */
package app.config

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.CloudOff
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import app.main.AuthComponents
import app.main.ButtonVariant
import app.theme.AppColors
import java.util.Locale

/**
 * compositionLocalOf recomposes only the readers when the provided AppConfig changes. Outside any
 * provider, reads get a fresh default AppConfig() instead of failing.
 */
val LocalAppConfig = compositionLocalOf { AppConfig() }

/** Full-screen centred status layout: emoji, title, body and the given action content. */
@Composable
fun StatusScaffold(
    emoji: String,
    title: String,
    body: String,
    content: @Composable () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.screenBackground)
            .systemBarsPadding()
            .padding(32.dp),
        contentAlignment = Alignment.Center
    ) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = emoji,
                style = MaterialTheme.typography.displaySmall
            )
            Spacer(Modifier.height(16.dp))
            Text(
                text = title,
                color = AppColors.accent,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleLarge
            )
            Spacer(Modifier.height(8.dp))
            Text(
                text = body,
                color = AppColors.mutedText,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium
            )
            Spacer(Modifier.height(24.dp))
            content()
        }
    }
}

@Composable
fun ComingSoonScreen(onBack: () -> Unit) {
    StatusScaffold(
        emoji = "🚧",
        title = getLocalizedText("common.unavailable", "Ye feature abhi uplabdh nahi hai."),
        body = "Ise jald hi wapas chalu kiya jayega."
    ) { ComingSoonContent(onBack) }
}

@Composable
fun MaintenanceScreen(maintenance: Maintenance) {
    val coroutineScope = rememberCoroutineScope()
    // Remembered so the retry flag survives recomposition. MaintenanceContent gets it together
    // with a scope that is cancelled when this composable leaves the composition.
    val isRetrying = remember { mutableStateOf(false) }
    val title = getLocalizedText("maintenance.title", "Thodi der me wapas aayenge")
    // A message from the maintenance config wins. Only when it is null does the built-in text
    // show, and that text skips the localized lookup.
    val body = maintenance.message
        ?: "App par kaam chal raha hai. Kripya thodi der baad koshish karein."
    StatusScaffold(emoji = "🛠️", title = title, body = body) {
        MaintenanceContent(isRetrying, coroutineScope)
    }
}

/** Small non-blocking banner shown while offline and showing cached data. */
@Composable
fun OfflineBanner(modifier: Modifier) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(AppColors.accent)
            .statusBarsPadding()
            .padding(horizontal = 16.dp, vertical = 6.dp)
            .semantics(mergeDescendants = false) { },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Icon(
            imageVector = Icons.Default.CloudOff,
            contentDescription = null,
            modifier = Modifier.padding(end = 8.dp),
            tint = Color.White
        )
        Text(
            text = getLocalizedText("common.offline", "Aap offline hain — purana data dikh raha hai"),
            color = Color.White,
            style = MaterialTheme.typography.labelMedium
        )
    }
}

/** Soft, non-blocking — "a new version is available" with skippable dismiss. */
@Composable
fun UpdateBar(update: UpdatePolicy, onDismiss: () -> Any?) {
    val context = LocalContext.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColors.cardBackground)
            .padding(start = 16.dp, top = 6.dp, end = 0.dp, bottom = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        val message = update.message
            ?: getLocalizedText("update.available_body", "Naya version aa gaya hai.")
        Text(
            text = message,
            style = MaterialTheme.typography.bodySmall,
            color = AppColors.bodyText,
            modifier = Modifier.weight(1f)
        )
        // The Update button shows only when apkUrl is neither null nor blank. For example, an
        // apkUrl of " " leaves just the message and the close button.
        if (!update.apkUrl.isNullOrBlank()) {
            AuthComponents.AuthButton(
                text = getLocalizedText("update.button", "Update karein"),
                onClick = OpenUpdateAction(context, update, 0),
                style = ButtonVariant.Ghost
            )
        }
        // Wrapped in a lambda because onDismiss returns Any?, which does not fit the () -> Unit
        // type that onClick expects.
        IconButton(onClick = { onDismiss() }) {
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = null
            )
        }
    }
}

@Composable
fun UpdateRequiredScreen(update: UpdatePolicy) {
    val context = LocalContext.current
    val title = getLocalizedText("update.required_title", "Update zaroori hai")
    val body = update.message
        ?: getLocalizedText("update.required_body", "Aage badhne ke liye app ka naya version install karein.")
    StatusScaffold(emoji = "⬆️", title = title, body = body) {
        UpdateRequiredContent(update, context)
    }
}

@Composable
fun isFeatureEnabled(name: String): Boolean {
    val config = LocalAppConfig.current
    // An explicit flag in the config wins, whether true or false. Only an absent name falls back,
    // and it is enabled unless it is listed in FlagDefaults.disabledByDefault. For example, with
    // empty flags, a name not in that list returns true.
    return config.flags[name] ?: !FlagDefaults.disabledByDefault.contains(name)
}

fun openUrl(context: Context, url: String) {
    // Only http and https links get past this check. Any other scheme, such as a tel: link,
    // returns silently.
    if (!url.startsWith("https://") && !url.startsWith("http://")) return
    // runCatching swallows failures such as no app being able to handle the link, so the caller
    // never sees an exception.
    runCatching {
        context.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}

@Composable
fun getLocalizedText(key: String, fallback: String): String {
    val config = LocalAppConfig.current

    // A missing key returns the caller's fallback without checking the locale.
    val text = config.texts[key] ?: return fallback

    // Devices set to Hindi prefer hi, then en, then the fallback. All other devices prefer en,
    // then hi. For example, on an English device an entry with only hi set returns the hi text.
    return if (Locale.getDefault().language == "hi")
        text.hi ?: text.en ?: fallback
    else
        text.en ?: text.hi ?: fallback
}

fun showToast(context: Context, message: String) {
    // A Toast needs a thread with a Looper, so call this from the main thread.
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}
