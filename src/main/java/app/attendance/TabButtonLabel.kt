/*
 * Chooses one of three fixed button texts by index and exposes each one as a reusable composable
 * lambda. Indexes 0 and 1 have their own text; every other index, including a negative one, shows
 * the third.
 */
package app.attendance

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun RowScope.TabButtonLabel(index: Int) {
    when (index) {
        0 -> Text("Permission den")
        1 -> Text("Dobara scan karein")
        else -> Text("Phir try karein")
    }
}

/** The three labels as shared function objects, which TabLabelComposables wraps. */
object TabButtonLabel {
    @JvmField val firstLabel: @Composable RowScope.() -> Unit = { TabButtonLabel(0) }
    @JvmField val secondLabel: @Composable RowScope.() -> Unit = { TabButtonLabel(1) }
    @JvmField val thirdLabel: @Composable RowScope.() -> Unit = { TabButtonLabel(2) }
}
