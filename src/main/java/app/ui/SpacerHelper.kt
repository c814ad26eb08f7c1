/*
 * Vertical blank space for Compose layouts.
 */
package app.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The gap's height is appended to the caller's modifier, so the caller's earlier modifiers apply
 * first.
 */
object SpacerHelper {
    /** A blank gap [dimen] dp high. */
    @Composable
    fun space(dimen: Int, modifier: Modifier) = Spacer(modifier.height(dimen.dp))
}
