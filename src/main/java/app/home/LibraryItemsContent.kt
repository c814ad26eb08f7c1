/*
 * Supplies the per-item composable content for a lazy library list when variant is 0, and for a
 * lazy grid for any other variant. Each call receives the item scope, the item index, the Composer
 * and change flags. From these it works out which inputs changed and either skips or renders the
 * library at that index from libraries. Before rendering, it remembers a click handler built from
 * onLibraryClick and that library, so the handler is reused across recompositions until either
 * input changes. The list branch draws LibraryListItem and the grid branch draws
 * LibraryCardView.render; otherwise both follow the same steps.
 */
package app.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.ui.library.LibraryCardView
import app.navigation.NavCallbacks
import com.teltara.studentapp.core.models.Library
import kotlin.jvm.internal.Lambda

/** Compose's check of a compiled body: run it when a parameter changed or the composer isn't skipping. */
private fun Composer.shouldExecute(parametersChanged: Boolean, @Suppress("UNUSED_PARAMETER") flags: Int) =
    parametersChanged || !skipping

// Item content for the library list (variant 0) and the library grid (any other variant)
class LibraryItemsContent(
    val libraries: List<Library>,
    val onLibraryClick: NavCallbacks,
    val variant: Int,
) : Lambda<Unit>(4), Function4<Any?, Any?, Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?) {
        // The variant also decides which scope type p1 is cast to, so passing a grid scope with
        // variant 0 (or the reverse) throws ClassCastException.
        when (variant) {
            0 -> {
                val it = p1 as LazyItemScope
                val c = (p2 as Number).toInt()
                val `$composer` = p3 as Composer
                val changed = (p4 as Number).toInt()
                var dirty = changed
                // When the caller left the scope bits under mask 6 unset, the composer is asked
                // directly: 4 means the scope changed and 2 means it is the same.
                if ((changed and 6) == 0) {
                    dirty = (if (`$composer`.changed(it)) 4 else 2) or changed
                }
                // The index is checked in the same way under mask 0x30: 32 means changed and 16
                // means unchanged.
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (`$composer`.changed(c)) 32 else 16)
                }
                // The body runs unless the dirty bits masked with 0x93 equal exactly 146, or
                // whenever the composer is not skipping. For example, changed = 128 with an
                // unchanged scope and index gives 2 | 16 | 128 = 146 and can skip. The low bit is
                // passed along, but shouldExecute does not read it.
                if (`$composer`.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
                    // Trace events are recorded only while a system trace is active, and each
                    // traceEventStart is paired with the traceEventEnd after rendering.
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -632812321, dirty, -1,
                            "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)"
                        )
                    }
                    // The index must lie within libraries, or this lookup throws
                    // IndexOutOfBoundsException.
                    val library = libraries[c]
                    `$composer`.startReplaceGroup(1519022963)
                    `$composer`.startReplaceGroup(-643735115)
                    // Remembered click handler, recreated when the callbacks or the library change
                    val invalid = `$composer`.changed(onLibraryClick) or `$composer`.changed(library)
                    var onClick = `$composer`.rememberedValue()
                    // Composer.Empty marks the first composition, when nothing has been remembered
                    // in this slot yet.
                    if (invalid || onClick === Composer.Empty) {
                        // The handler is an AuthState3 built from the callbacks, the library and
                        // 0, and it is stored so later recompositions with the same inputs get the
                        // same instance.
                        onClick = AuthState3(onLibraryClick, library, 0)
                        `$composer`.updateRememberedValue(onClick)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val clickHandler = onClick as () -> Unit
                    `$composer`.endReplaceGroup()
                    LibraryListItem(library, clickHandler, `$composer`, 0)
                    `$composer`.endReplaceGroup()
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    // Nothing changed and the composer is skipping, so the previously emitted item
                    // is kept as it is.
                    `$composer`.skipToGroupEnd()
                }
            }
            else -> {
                // The grid branch repeats the list logic with a LazyGridItemScope and its own
                // group keys.
                val it = p1 as LazyGridItemScope
                val c = (p2 as Number).toInt()
                val `$composer` = p3 as Composer
                val changed = (p4 as Number).toInt()
                var dirty = changed
                if ((changed and 6) == 0) {
                    dirty = (if (`$composer`.changed(it)) 4 else 2) or changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (`$composer`.changed(c)) 32 else 16)
                }
                if (`$composer`.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            699646206, dirty, -1,
                            "androidx.compose.foundation.lazy.grid.items.<anonymous> (LazyGridDsl.kt:542)"
                        )
                    }
                    val library = libraries[c]
                    `$composer`.startReplaceGroup(832836450)
                    `$composer`.startReplaceGroup(1273792517)
                    // Remembered click handler, recreated when the callbacks or the library change
                    val invalid = `$composer`.changed(onLibraryClick) or `$composer`.changed(library)
                    var onClick = `$composer`.rememberedValue()
                    if (invalid || onClick === Composer.Empty) {
                        // The grid handler is built like the list one, but with 2 in place of 0.
                        onClick = AuthState3(onLibraryClick, library, 2)
                        `$composer`.updateRememberedValue(onClick)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val clickHandler = onClick as () -> Unit
                    `$composer`.endReplaceGroup()
                    // Grid cells use LibraryCardView.render instead of LibraryListItem, receiving
                    // the same library and remembered handler.
                    LibraryCardView.render(library, clickHandler, `$composer`, 0)
                    `$composer`.endReplaceGroup()
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    `$composer`.skipToGroupEnd()
                }
            }
        }
    }
}
