package app.config

import android.content.Context
import android.util.Log
import app.network.ApiClient
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

/**
 * Fetches the remote app config, stores it in the app's files directory and
 * exposes it as a flow. A new config that changes neither the maintenance
 * state nor the forced-update state is only kept pending unless the refresh
 * is forced. Refreshes are serialized by a mutex.
 */
object RemoteConfigRepository {
    // Version code of this build, sent with config requests and compared against the minimum.
    private const val APP_VERSION_CODE = 4

    lateinit var appContext: Context
    private val mutex = Mutex()
    val currentConfig = MutableStateFlow(AppConfig())
    val config: StateFlow<AppConfig> = currentConfig.asStateFlow()
    @Volatile private var pendingConfig: AppConfig? = null

    /**
     * Zero minimum means no requirement; e.g. minimum 5 with code 4 requires an update.
     */
    fun isUpdateRequired(c: AppConfig): Boolean {
        val minVc = c.update.minVersionCode
        return minVc > 0 && APP_VERSION_CODE < minVc
    }

    suspend fun refresh(force: Boolean): Boolean {
        // Locked before the try, so unlock only runs once the lock is actually held.
        mutex.lock()
        try {
            // Before appContext is set, refresh applies nothing and returns false.
            if (!::appContext.isInitialized) return false
            // A pending config counts as current, so that version isn't fetched and stored
            // again; a forced refresh asks from the shown version, so the pending one is published.
            val currentVersion = (pendingConfig.takeUnless { force } ?: currentConfig.value).version
            var applied = false
            try {
                // Version 7 gives the ETag "v7"; a 304 reply means unchanged.
                val etag = "\"v$currentVersion\""
                val response = ApiClient.api.fetchAppConfig("student", APP_VERSION_CODE, etag)
                if (response.code() == 304) return false
                if (!response.isSuccessful) return false
                val json = response.body()?.string() ?: return false
                val fresh = AppConfigParser.parse(json)
                if (fresh.version == currentVersion) return false
                // Write to a temporary file first, then move it over the cached config.
                withContext(Dispatchers.IO) {
                    val tmp = File(appContext.filesDir, "config.json.tmp")
                    tmp.writeText(json)
                    tmp.renameTo(File(appContext.filesDir, "config.json"))
                }
                // Only maintenance or forced-update changes are published at once; others wait in
                // pendingConfig.
                val nothingVisuallyChanged = fresh.maintenance.enabled == currentConfig.value.maintenance.enabled &&
                    isUpdateRequired(fresh) == isUpdateRequired(currentConfig.value)
                if (force || !nothingVisuallyChanged) {
                    currentConfig.value = fresh
                    pendingConfig = null
                } else {
                    pendingConfig = fresh
                }
                applied = true
            } catch (e: Exception) {
                // Failures log only the exception type, and refresh returns false.
                Log.w("RemoteConfig", "refresh failed: ${e.javaClass.simpleName}")
            }
            return applied
        } finally {
            mutex.unlock()
        }
    }

}
