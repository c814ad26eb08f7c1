/*
 * Provides a composable lambda for a lazy-list item that shows a small full-width note, in the
 * secondary text color, saying a saved copy is on screen.
 */
package app.ui.library

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors

object SavedCopyLabel {

    /**
     * Because it is typed with LazyItemScope, it can be passed directly as the content of a
     * LazyListScope item.
     */
    val instance: @Composable LazyItemScope.() -> Unit =  {
        Text(
            text = "Saved copy dikh rahi hai",
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp),
            color = AppColors.secondaryText, style = MaterialTheme.typography.labelSmall,
        )
    }
}
