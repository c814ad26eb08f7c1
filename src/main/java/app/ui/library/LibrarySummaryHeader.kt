/*
 * Draws the two-line header above the library list: a title line and a count of the results.
 */
package app.ui.library

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.config.ChipFilter

/** Shows the list's header summary text (nearby fallback vs. city/nearby label vs. "Sab cities") and the match count. */
internal class LibrarySummaryHeader(private val state: LibrarySearchSuccess,
    private val city: String?,
    private val viewModel: ChipFilter,
) {
    @Composable
    fun LazyItemScope.Content() {
        Column {
            // The nearby fallback flag takes precedence, then the filter's nearby flag, then the
            // city. A null city gives "sab" inside the fallback text and "Sab cities" otherwise,
            // so fallback false, nearby false and city null gives "Sab cities".
            val s = if (state.nearbyFallback) "Location nahi mili \u2014 ${city ?: "sab"} ki libraries" else if (viewModel.nearby) "Aapke paas (15 km)" else city ?: "Sab cities"
            Text(s, color = AppColors.primaryText, style = MaterialTheme.typography.titleMedium)
            // A result list of 3 libraries shows "3 mili".
            val s1 = "${ state.libraries.size } mili"
            Text(s1, color = AppColors.secondaryText, style = MaterialTheme.typography.bodySmall)
        }
    }
}
