/*
 * Draws a captioned horizontal strip of city cards. The cards come from NearbyCitiesRowBuilder,
 * called with mode 1 and the held state, scope, selection callback and session repository. The
 * class is itself a composable taking a LazyItemScope, so an instance can serve as one lazy list
 * item's content. The scope argument is not used.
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

class LibrariesSection(private val cities: State<*>,
    private val coroutineScope: CoroutineScope,
    private val onCitySelected: CitySelectedAction,
    private val sessionManager: SessionRepository
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        Column(modifier = Modifier.background(AppColors.background).padding(top = 8.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // The 16dp horizontal padding matches the LazyRow content padding, so the caption
            // lines up with the first card.
            Text("Libraries yahan available", style = MaterialTheme.typography.labelSmall, color = AppColors.secondaryText, modifier = Modifier.padding(horizontal = 16.dp))
            Spacer(modifier = Modifier.height(8.dp))
            LazyRow(
                contentPadding = PaddingValues(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                content = { NearbyCitiesRowBuilder(1, cities as State<List<Any>>, coroutineScope, onCitySelected, sessionManager) }
            )
            // The trailing spacer separates this strip from whatever item the outer list draws
            // next.
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}
