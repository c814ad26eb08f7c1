/*
 * A click handler: when useCallback is false it opens url through openUrl with context, otherwise
 * it hands valueState's current value to onValue.
 */
package app.auth.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.config.openUrl
import app.main.SectionCallback

class OtpClickAction(useCallback: Boolean, context: Context, url: String, onValue: SectionCallback, valueState: MutableState<*>) : () -> Unit {
    private val useCallback = useCallback
    private val context = context

    private val url = url
    private val onValue = onValue

    private val valueState: MutableState<*> = valueState
    /**
     * valueState must hold a String in callback mode, or the cast throws.
     */
    override fun invoke() { if (!useCallback) openUrl(context, url) else onValue.invoke(valueState.value as String)
    }
}
