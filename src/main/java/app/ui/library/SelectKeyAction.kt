/*
 * Writes its key into the shared selected state when invoked; both kind branches make the same
 * assignment.
 */
package app.ui.library

import androidx.compose.runtime.MutableState

class SelectKeyAction(
    private val key: String,
    private val selectedState: MutableState<String>,
    private val kind: Int,
) : () -> Unit {
    override operator fun invoke() {
        when (kind) {
            0 -> selectedState.value = key
            else -> selectedState.value = key
        }
    }
}
