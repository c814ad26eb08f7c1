/*
 * Four untyped slots and a kind number, whose casts decide what each slot must hold. Kind 0 draws
 * a library rail, kind 1 a share icon button, and the remaining branch a review dropdown item.
 * Passing slots in the wrong order or under the wrong kind throws a ClassCastException during
 * composition. The scope argument of invoke is never read.
 */
package app.home

import android.content.Context
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import app.config.LibrariesRailSection
import app.main.UiActionRunner2
import app.navigation.NavCallbacks
import app.ui.library.LibraryPageState
import app.ui.library.PostReviewComposables
import app.ui.library.TopBarComposables
import kotlinx.coroutines.CoroutineScope

// One body shared by three composable lambdas; [kind] selects which one runs.
class SearchActionLambda(
    val subject: Any?,
    val label: Any?,
    val target: Any?,
    val extra: Any?,
    val kind: Int,
) {

    /**
     * Always yields kind 2, storing the callback in subject, the label in label and the two states
     * in target and extra, which is the layout the else branch casts to.
     */
    constructor(
        label: String,
        subject: () -> Unit,
        target: MutableState<*>,
        extra: MutableState<*>,
    ) : this(subject, label, target, extra, 2)

    @Composable
    @Suppress("UNCHECKED_CAST")
    operator fun invoke(scope: Any) {
        when (kind) {
            0 -> {
                // Here extra maps sort keys to library lists, and the rail gets the entry for
                // section.sort, which is null when the map has no such key.
                val section = subject as LibrariesRailSection
                val railsState = extra as State<Map<String, List<com.teltara.studentapp.core.models.Library>>>
                LibraryRail(
                    section,
                    label as String,
                    railsState.value[section.sort],
                    target as NavCallbacks,
                )
            }
            1 -> {
                // A null page state returns early, so no share button is drawn.
                val slice = subject as LibraryPageState? ?: return
                val busyState = label as MutableState<Boolean>
                // The button is enabled only while busyState holds false, for example true gives
                // enabled = false.
                val clickable = busyState.value.not()
                IconButton(
                    onClick = UiActionRunner2(target as CoroutineScope, busyState, extra as Context, slice, 6),
                    enabled = clickable,
                    content = TopBarComposables.shareIconLambda as @Composable () -> Unit,
                )
            }
            else -> {
                // Every kind other than 0 or 1 lands here, not just 2.
                val text = label as String
                val onSelect = subject as () -> Unit
                val showMenu = target as MutableState<Boolean>
                val onClick =
                    remember(text, onSelect) {
                        // Keyed on text and onSelect only, so the same handler survives
                        // recomposition until one of those changes, even when the states in target
                        // or extra are swapped.
                        UiActionRunner2(text, onSelect, showMenu, extra as MutableState<Boolean>)
                    }
                DropdownMenuItem(
                    text = PostReviewComposables.reviewMenuLambda as @Composable () -> Unit,
                    onClick = onClick,
                )
            }
        }
    }
}
