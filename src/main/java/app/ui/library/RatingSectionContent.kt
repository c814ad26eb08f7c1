/*
 * Wraps a LibraryCard call in a composable lambda object. It captures the library, its rating, the
 * expanded flag and the optional action and click handlers, so the card can be composed later from
 * one value.
 */
package app.ui.library

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.main.UiActionRunner2
import com.teltara.studentapp.core.models.PageLibrary
import com.teltara.studentapp.core.models.PageRating

internal class RatingSectionContent(private val library: PageLibrary,
    private val rating: PageRating,
    private val expanded: Boolean,
    private val onAction: UiActionRunner2?,
    private val modifier: ClickAction?,
    private val changedFlags: Int,
) : @Composable (Composer, Int) -> Unit {
    @Composable
    override fun invoke(composer: Composer, changed: Int): Unit {
        LibraryCard(library, rating, expanded, onAction, modifier)
    }
}
