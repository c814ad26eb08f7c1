/*
 * Builds the pieces of the city picker: the A–Z index letters, a fixed popular-city list, the
 * city-picking step, and two clickable tiles. Both tiles are bordered Surfaces that run the
 * CitySelectAction they are given when tapped. The chip is a pill with a row of name and count,
 * and the card is a column of name and distance.
 */
package app.ui.cities

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.main.SessionRepository
import app.navigation.CitySelectedAction
import app.navigation.saveCityCoroutine
import app.ui.theme.AppColors
import com.teltara.studentapp.core.models.NearbyCity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Letters of the A–Z index, in the order the index draws them. */
val alphabet: List<String> = ('A'..'Z').map { it.toString() }

/**
 * A fixed list of eight names in the order they are listed here; the object below re-exposes it as
 * a JvmField so Java reads it as a static field.
 */
val popularCities: List<String> = listOf("Delhi", "Jaipur", "Kota", "Indore", "Lucknow", "Patna", "Bhopal", "Prayagraj")

object CitySelectionScreens {
    @JvmField val popularCities: List<String> = app.ui.cities.popularCities

    /** With an action, it saves the city and leaves the picker; without one, it only saves. */
    @JvmStatic fun selectCity(scope: CoroutineScope, onSelected: CitySelectedAction?, sessionManager: SessionRepository, city: String) {
        // Without an action, the save is launched in scope and the call returns at once, with no
        // navigation.
        if (onSelected != null) onSelected(city, null) else scope.launch { saveCityCoroutine(sessionManager, city, null) }
    }

    @Composable
    fun cityChip(name: String, libraries: Int, onClick: CitySelectAction) {
        Surface(onClick = onClick, shape = RoundedCornerShape(20.dp), border = BorderStroke(1.dp, AppColors.borderColor), color = AppColors.surface) {
            Row(Modifier.padding(horizontal = 12.dp, vertical = 8.dp)) {
                Text(name, color = AppColors.textPrimary, fontWeight = FontWeight.Medium, style = MaterialTheme.typography.bodySmall)
                // Two leading spaces separate the count from the name in the accent colour, e.g.
                // "Kota  12".
                Text("  $libraries", color = AppColors.accent, style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}

@Composable
fun NearbyCity.cityCard(onClick: CitySelectAction) {
    Surface(onClick = onClick, shape = RoundedCornerShape(10.dp), border = BorderStroke(1.dp, AppColors.borderColor), color = AppColors.surface) {
        Column(Modifier.padding(horizontal = 12.dp, vertical = 8.dp)) {
            Text(name, color = AppColors.textPrimary, fontWeight = FontWeight.Medium, style = MaterialTheme.typography.bodySmall)
            // One decimal in the default locale, so 3.27 shows as "3.3 km", with a comma separator
            // in locales that use one.
            Text("%.1f km".format(distanceKm), color = AppColors.textSecondary, style = MaterialTheme.typography.labelSmall)
        }
    }
}
