/*
 * Sets the captured Compose state to a fixed value for each kind, so one class can serve many
 * reset or show callbacks. Every call recomposes readers of that state.
 */
package app.main

import androidx.compose.runtime.MutableState

/**
 * Zero-argument action that updates the captured [state], picked by [kind]:
 *   0-3, 9, 10, 12, 15, 16, 18 and else: false
 *   4, 5, 11, 14, 17, 19: true
 *   6:    empty text
 *   7, 8: null
 *   13:   toggles the flag
 */
class StateResetAction(stateHolder: MutableState<*>, val kind: Int) : () -> Unit {
    /**
     * Widened to Any? so that one field can take Boolean, String and null writes.
     */
    @Suppress("UNCHECKED_CAST")
    val state = stateHolder as MutableState<Any?>

    override fun invoke() {
        when (kind) {
            0, 1, 2, 3 -> state.value = false
            4, 5 -> state.value = true
            6 -> {
                state.value = ""
            }
            7 -> {
                state.value = null
            }
            8 -> {
                state.value = null
            }
            9 -> {
                state.value = false
            }
            10 -> state.value = false
            11 -> state.value = true
            12 -> state.value = false
            // Kind 13 reads the current value first and throws when the state holds null or a
            // non-Boolean.
            13 -> state.value = !(state.value as Boolean)
            14 -> state.value = true
            15 -> state.value = false
            16 -> state.value = false
            17 -> state.value = true
            18 -> state.value = false
            19 -> state.value = true
            else -> {
                state.value = false
            }
        }
        return Unit
    }
}
