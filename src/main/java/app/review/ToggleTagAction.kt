/*
 * Click handler that adds or removes one tag, with at most three selected.
 */
package app.review

import androidx.compose.runtime.MutableState

class ToggleTagAction(
    private val selected: kotlin.Boolean,
    private val tag: String,
    private val tagsState: MutableState<kotlin.collections.List<String>>,
) : () -> Unit {
    override operator fun invoke(): Unit {
        tagsState.value = when {
            // The selected flag is fixed when the handler is built.
            selected -> tagsState.value - tag
            // With three tags already chosen, the list stays unchanged.
            tagsState.value.size < 3 -> tagsState.value + tag
            else -> tagsState.value // max 3 reached
        }
    }
}
