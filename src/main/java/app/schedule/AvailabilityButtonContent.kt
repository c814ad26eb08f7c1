/*
 * Composable that renders a fixed text label, meant to be called as row content with a RowScope
 * receiver.
 */
package app.schedule

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object AvailabilityButtonContent {
    @Composable
    operator fun invoke(
        rowScope: RowScope,
    ) {
        Text(
            text = "Availability dekho"
        )
    }
}
