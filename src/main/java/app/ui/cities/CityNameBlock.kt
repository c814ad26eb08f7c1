/*
 * Shows one city result as a padded column: the name on top in medium weight, with the state
 * beneath it in smaller, secondary-colored text.
 */
package app.ui.cities

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.main.AppColors
import com.teltara.studentapp.core.models.CityResult

@Composable
fun CityNameBlock(city: CityResult) {
    Column(
        modifier = Modifier.padding(16.dp, 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = city.name,
            color = AppColors.primaryText,
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.bodyMedium,
        )
        // isBlank is also true for whitespace-only text, so a city whose state is "  " shows just
        // its name, with no empty second line.
        if (!city.state.isBlank()) {
            Text(
                text = city.state,
                color = AppColors.secondaryText,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}
