/*
 * Draws the "Nearby" caption above a horizontal strip of city cards. The cards are built by
 * NearbyCitiesRowBuilder with mode 0 from the held city state, coroutine scope, selection callback
 * and session repository. Because the class is a composable over LazyItemScope, an instance can be
 * given to a lazy list as an item's content, and the scope itself is ignored.
 */
package app.ui.cities

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.main.SessionRepository
import app.navigation.CitySelectedAction
import app.ui.theme.AppColors

import kotlinx.coroutines.CoroutineScope

class NearbySection(private val cities: State<*>,
    private val coroutineScope: CoroutineScope,
    private val onCitySelected: CitySelectedAction,
    private val sessionManager: SessionRepository
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // This section uses 16dp top padding, while LibrariesSection uses 8dp.
        Column(modifier = Modifier.background(AppColors.background).padding(top = 16.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // Its horizontal padding equals the LazyRow content padding, keeping the caption
            // aligned with the first card.
            Text("Nearby", style = MaterialTheme.typography.labelSmall, color = AppColors.secondaryText, modifier = Modifier.padding(horizontal = 16.dp))
            Spacer(modifier = Modifier.height(8.dp))
            LazyRow(
                contentPadding = PaddingValues(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                content = { NearbyCitiesRowBuilder(0, cities as State<List<Any>>, coroutineScope, onCitySelected, sessionManager) }
            )
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}
