package app.ui.library

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composable
import app.booking.ui.SectionLabel

/** Restart lambda that recomposes a title composable: kinds 0 and 1 show expandable text, other kinds a section label. */
internal class TitledScreenLambda(val title: String, val changedFlags: Int, val kind: Int) : @Composable (Composer, Int) -> Unit {
    @Composable
    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            // Setting bit 1 forces the restarted call to recompose instead of skipping. Kinds 0
            // and 1 render the same thing.
            0, 1 -> ExpandableText(title)
            else -> SectionLabel(title)
        }
    }
}
