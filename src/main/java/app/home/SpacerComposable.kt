/*
 * Draws a feed spacer at the height given by its section config.
 */
package app.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.config.SpacerItem

@Composable
fun SpacerComposable(
    section: SpacerItem
) {
    spacer(
        section.height,
        modifier = Modifier
    )
}
