/*
 * Produces a default by index: a new AppConfig, true, Unit, a MutableState holding false, a new
 * OkHttpClient, or null for any other index.
 */
package app.config

import androidx.compose.runtime.mutableStateOf
import app.network.LocalIsOnline
import okhttp3.OkHttpClient

/** Supplies the default value picked by [caseIndex]. */
class DefaultValueFactory(
    private val caseIndex: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        return when (caseIndex) {
            0 -> AppConfig()
            1 -> {
                LocalIsOnline
                true
            }
            2 -> Unit
            3 -> mutableStateOf(false)
            4 -> OkHttpClient()
            else -> null
        }
    }
}
