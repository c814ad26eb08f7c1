/*
 * Draws a section heading for the city list: the header string in a bold small label style on a
 * full-width, surface-coloured strip, followed by a thin divider.
 */
package app.ui.cities

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors

/**
 * Sticky header shown when list scrolls to a section.
 */
class StickyLetterHeader(private val header: String) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        // The filled background is opaque, so rows scrolling under a pinned header stay hidden
        // behind it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppColors.surface)
                .padding(horizontal = 16.dp, vertical = 4.dp)
        ) {
            Text(
                text = header,
                color = AppColors.textSecondary,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.labelSmall
            )
        }
        // The 0.5 dp divider in the border colour separates the heading from the rows that follow.
        HorizontalDivider(color = AppColors.borderColor, thickness = 0.5.dp)
    }

}
