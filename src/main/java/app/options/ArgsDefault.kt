package app.options

import androidx.navigation.NavOptionsBuilder

/** Navigation options picked by [kind]: 6 leaves the splash off the back stack, 9 (after logout) clears it down to a fresh main. */
class ArgsDefault(private val kind: Int) : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        when (kind) {
            6 -> builder.popUpTo("splash") { inclusive = true }
            else -> builder.popUpTo("main") { inclusive = true }
        }
    }
}
