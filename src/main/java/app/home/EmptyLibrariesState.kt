/*
 * Renders the placeholder shown as a lazy-list item when a library search returns nothing. It
 * draws a centred column with an icon, a heading and one hint line. The hint's wording depends
 * only on whether the search query is blank.
 */
package app.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class EmptyLibrariesState(
    private val query: String,
) {
    /**
     * As an extension on LazyItemScope, this can only be invoked inside a lazy list's item block.
     * It reads nothing but the query captured at construction.
     */
    @Composable
    fun LazyItemScope.Content() {
        Box(
            modifier = androidx.compose.ui.Modifier
                .fillMaxWidth()
                .padding(32.dp),
            contentAlignment = androidx.compose.ui.Alignment.Center,
        ) {
            Column(
                verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top,
                horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally,
            ) {
                Text("🏛️", style = MaterialTheme.typography.headlineLarge)
                Spacer(Modifier.height(12.dp))
                Text("Koi library nahi mili", color = app.ui.theme.AppColors.textPrimary, style = MaterialTheme.typography.titleMedium)
                // isNotBlank treats a whitespace-only query such as "  " as no query, so that case
                // gets the second, city-oriented hint instead of the keyword hint.
                Text(
                    if (query.isNotBlank()) "Doosra keyword try karein." else "Koi doosra sheher try karein.",
                    color = app.ui.theme.AppColors.textSecondary,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }
    }
}
