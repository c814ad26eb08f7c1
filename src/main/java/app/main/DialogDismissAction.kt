package app.main

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/**
 * Dismisses a dialog: clears [dismissState] and reports false to the latest
 * result callback. Every [kind] does the same.
 */
class DialogDismissAction(
    val kind: Int,
    val dismissState: MutableState<Any?>,
    val latest: State<(Boolean) -> Unit>,
) : () -> Any? {
    override fun invoke(): Any? {
        // The state is cleared before the callback, so the callback already sees the dialog
        // dismissed.
        dismissState.value = null
        latest.value.invoke(false)
        return Unit
    }
}
