/*
 * Dispatches on index to one of several callbacks sharing the (Any?) -> Any shape, casting p1 to
 * the type that branch expects. Index 0 is a DisposableEffect body, indexes 1 to 3 open a library
 * by Int id, and any other index opens the category filter for a CategoryChip.
 */
package app.navigation

import androidx.compose.runtime.DisposableEffectScope
import androidx.navigation.NavController
import app.config.CategoryChip
import app.common.NavEventBus

class NavCallbacks(
    val navController: NavController,
    val index: Int
) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        return when (index) {
            0 -> {
                val effectScope = p1 as DisposableEffectScope
                val listener = NavController.OnDestinationChangedListener { _, _, _ ->
                    // Hand a pending value over to the shared state once a destination is shown
                    val pending = NavEventBus.pending
                    // Clearing pending after copying it delivers each value once, on the first
                    // destination change after it was set.
                    if (pending != null) {
                        NavEventBus.events.value = pending
                        NavEventBus.pending = null
                    }
                }

                // The DisposableEffectResult from onDispose is what this branch returns, so the
                // listener is removed when the effect leaves composition.
                navController.addOnDestinationChangedListener(listener)

                effectScope.onDispose {
                    navController.removeOnDestinationChangedListener(listener)
                }
            }
            1 -> {
                val libId = p1 as Int
                navController.navigate("library/${libId}")
            }

            2, 3 -> {
                val libId = p1 as Int
                navController.navigate("library/${libId}")
            }
            else -> {
                val chip = p1 as CategoryChip
                // Encoding keeps the id a single path segment, e.g. "a b/c" becomes "a%20b%2Fc".
                val encodedId = android.net.Uri.encode(chip.id)
                navController.navigate("libraries_filter/$encodedId")
            }
        }
    }
}
