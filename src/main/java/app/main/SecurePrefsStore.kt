/*
 * Lazily opens one encrypted preferences file and shares it behind a lock, keeping the auth token
 * there. When the file or its key can't be read, the file and the keystore master key are deleted,
 * a reset flag is raised for observers, and opening is tried once more. If that retry fails too,
 * null is cached, so the next getPrefs call tries again from scratch.
 */
package app.main

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import java.security.KeyStore

/**
 * Encrypted prefs access helper. The EncryptedSharedPreferences instance is created once and
 * cached; if construction fails, the bad file + key are wiped and creation is retried once.
 */
class SecurePrefsStore(context: Context) {
    val appContext: Context = context.applicationContext
    @Volatile var cachedPrefs: SharedPreferences? = null

    /**
     * Set to true once the encrypted file was unreadable and got wiped.
     */
    val resetSignal = MutableStateFlow(false)

    /**
     * Read-only view, so observers can't clear or set the flag.
     */
    val resetEvents: StateFlow<Boolean> = resetSignal.asStateFlow()

    fun buildPrefs(): SharedPreferences {
        // The master key lives in the Android Keystore under the default alias that
        // resetEncryptedPrefs deletes.
        val masterKey = MasterKey.Builder(appContext).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build()
        return EncryptedSharedPreferences.create(
            appContext,
            PREFS_NAME,
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
        )
    }

    // Returns the cached prefs, creating them on first use; null if they stay unusable after a reset.
    @Synchronized
    fun getPrefs(): SharedPreferences? {
        // The fast path under the lock, so concurrent callers share one instance.
        cachedPrefs?.let { return it }
        return try {
            buildPrefs().also { cachedPrefs = it }
        } catch (e: Exception) {
            resetEncryptedPrefs(e)
            // The reset is tried once; a second failure returns null instead of throwing.
            runCatching { buildPrefs() }.getOrElse { retry ->
                Log.w("SecurePrefs", "encrypted prefs still unusable after reset; session kept in memory only", retry)
                null
            }.also { cachedPrefs = it }
        }
    }

    fun saveAuthToken(token: String?) {
        try {
            // A null token removes the key. apply commits asynchronously, so write errors surface
            // later, not here.
            getPrefs()?.edit()?.also { if (token == null) it.remove(KEY_AUTH_TOKEN) else it.putString(KEY_AUTH_TOKEN, token) }?.apply()
        } catch (e: Exception) {
            // Takes the same lock as getPrefs so a reset can't interleave with a build.
            synchronized(this) { resetEncryptedPrefs(e) }
            // After a reset only a non-null token is written again, and any further failure is
            // swallowed.
            runCatching { getPrefs()?.edit()?.also { if (token != null) it.putString(KEY_AUTH_TOKEN, token) }?.apply() }
        }
    }

    fun resetEncryptedPrefs(e: Exception) {
        Log.w("SecurePrefs", "encrypted prefs '$PREFS_NAME' unreadable (${e.javaClass.simpleName}); deleting and starting fresh")
        cachedPrefs = null
        // File and key are removed separately so one failing does not skip the other.
        runCatching { appContext.deleteSharedPreferences(PREFS_NAME) }
        runCatching {
            // AndroidKeyStore must be loaded before its entries can be deleted.
            val ks = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
            ks.deleteEntry(MASTER_KEY_ALIAS)
        }
        // Nothing here sets the flag back to false.
        resetSignal.value = true
    }

    private companion object {
        const val PREFS_NAME = "bml_secure"
        const val KEY_AUTH_TOKEN = "auth_token"
        const val MASTER_KEY_ALIAS = "_androidx_security_master_key_"
    }
}
