/*
 * Sends a hashed form of the current user id to Crashlytics when run as a suspend block. The id is
 * prefixed with a fixed salt, digested with SHA-256 and hex-encoded, and any Throwable raised
 * inside the try, including from getInstance, is swallowed.
 */
package app.navigation

import androidx.compose.runtime.State
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineScope
import java.security.MessageDigest

class CrashlyticsUserIdSetter(
    val userIdState: State<String?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        val userId = userIdState.value
        try {
            val firebaseCrashlytics = FirebaseCrashlytics.getInstance()
            // Crashlytics gets a salted SHA-256 hex hash instead of the raw id
            val hashedId = if (userId != null) {
                val digest = MessageDigest.getInstance("SHA-256")
                val bytes = ("bml-student:" + userId).toByteArray(Charsets.UTF_8)
                val hash = digest.digest(bytes)
                // Each byte becomes two lowercase hex digits, so the 32-byte digest yields a
                // 64-character id.
                hash.joinToString("") { "%02x".format(it) }
            } else {
                ""
            }
            firebaseCrashlytics.setUserId(hashedId)
        } catch (e: Throwable) {
            // Failures are ignored
        }
    }
}
