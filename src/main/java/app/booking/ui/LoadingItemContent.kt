/*
 * Supplies the list's last item, which is only a SpacerHelper space of dimen 16.
 */
package app.booking.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.SpacerHelper

object LoadingItemContent {
    operator fun invoke(): @Composable LazyItemScope.() -> Unit = { SpacerHelper.space(dimen = 16, modifier = Modifier) }
}
