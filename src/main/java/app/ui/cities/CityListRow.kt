/*
 * Draws one city entry: the name, an optional state line beneath it, and a rounded badge holding
 * CityLibrariesLabel when libraries is above zero. The CityListItem is fixed at construction, and
 * invoking the instance emits the content, so it must be called from a composable context.
 */
package app.ui.cities

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors
import com.teltara.studentapp.core.models.CityListItem

/**
 * A single row in the alphabetical city list.
 */
class CityListRow(private val city: CityListItem) {
    @Composable
    operator fun invoke() {
        // Children are centred vertically so the one- or two-line text column and the badge line
        // up.
        Row(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Column(modifier = Modifier.weight(1f)) { // takes remaining space
                Text(
                    text = city.name,
                    color = AppColors.textPrimary,
                    style = MaterialTheme.typography.bodyMedium,
                    fontWeight = FontWeight.Medium
                )

                // isNullOrBlank covers null, empty and whitespace-only states, so no empty second
                // line is drawn for them.
                if (!city.state.isNullOrBlank()) {
                    Text(
                        text = city.state,
                        color = AppColors.textSecondary,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }

            // Library count badge, shown only when the city has libraries
            if (city.libraries > 0) {
                // The badge keeps its own content size, and the weighted column beside it absorbs
                // the rest of the row width.
                Surface(
                    shape = RoundedCornerShape(6.dp),
                    color = AppColors.badgeColor
                ) {

                    (CityLibrariesLabel(city) as @Composable () -> Unit)()
                }
            }
        }
    }

}
