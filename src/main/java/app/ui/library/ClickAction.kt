package app.ui.library

import com.teltara.studentapp.core.models.LibraryPage

// Kinds 0 and 1 report the page's library name to a callback; any other kind loads search results.
class ClickAction(private val target: Any, private val index: Int, private val payload: Any, private val kind: Int): Function0<Unit> {
    override fun invoke() {
        when (kind) {
            // A kind that doesn't match the target and payload types throws ClassCastException on
            // click, not at construction.
            0, 1 -> (target as Function2<Int, String, Unit>).invoke(index, (payload as LibraryPage).library.name)
            else -> (target as SearchViewModel).loadSearchResults(index, payload as String)
        }
    }
}
