/*
 * Draws the header row above the library results list: a bold title, an optional result-count
 * line, then a divider. The title is recomputed from the query, section header and city on each
 * recomposition. The count line reads the size and cache flag of the SuccessState passed in.
 */
package app.home

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.config.LibrariesListSection
import app.config.getLocalizedText

internal class LibraryResultsHeader(
    private val query: String,
    private val header: LibrariesListSection,
    private val city: String?,
    private val results: app.ui.library.SuccessState,
) {
    @Composable
    fun LazyItemScope.Content() {
        // Precedence runs as follows. A non-blank query always wins. Otherwise header.title is
        // used whenever it is non-null, even if a city is set. Otherwise a city such as "Pune"
        // fills the {city} placeholder, giving "Libraries in Pune" when the fallback template
        // applies. With no city, the title is "All Libraries".
        val queryLabel = when {
            query.isNotBlank() -> "\"$query\" ke results"
            else -> header.title ?: if (city != null) getLocalizedText("home.libraries_title", "Libraries in {city}").replace("{city}", city) else "All Libraries"
        }
        Column(
            modifier = androidx.compose.ui.Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 14.dp),
            verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top,
            horizontalAlignment = androidx.compose.ui.Alignment.Start,
        ) {
            Text(queryLabel, color = app.ui.theme.AppColors.textPrimary, fontWeight = FontWeight.ExtraBold, style = MaterialTheme.typography.titleLarge)
            // An empty result list shows no count line at all, rather than a zero count.
            if (results.libraries.isNotEmpty()) {
                // With fromCache true and 3 libraries, the line reads "3 mili · saved copy".
                val suffix = if (results.fromCache) " · saved copy" else ""
                Text("${results.libraries.size} mili$suffix", color = app.ui.theme.AppColors.textSecondary, style = MaterialTheme.typography.bodySmall)
            }
        }
        // The divider is emitted after the Column, so the Column's 16dp horizontal padding does
        // not apply to it.
        HorizontalDivider(thickness = 1.dp, color = app.ui.theme.AppColors.divider)
    }
}
