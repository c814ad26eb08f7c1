/*
 * Holds a legend label with background and border colours packed as Long values, and draws them
 * through legendItem.
 */
package app.schedule

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

private class LabelledText(
    private val label: String,
    private val background: Long,
    private val border: Long,
    private val changed: Int,
) {
    @Composable
    fun invoke(
        composer: Composer,
        force: Int,
    ) {
        // Color(ULong) reads the Long's bits as a packed Compose colour value, not as an ARGB
        // integer.
        legendItem(Color(background.toULong()), Color(border.toULong()), label)
    }

}
