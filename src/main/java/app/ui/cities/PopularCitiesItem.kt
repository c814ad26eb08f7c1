/*
 * Renders the "Popular cities" block as a list item: a caption followed by popularCities laid out
 * four per row in equal-width tiles. Each tile's click goes through a UiActionRunner2 built from
 * that city, the coroutine scope, the onCityClick action and the SessionRepository, so the three
 * constructor dependencies are handed to every tile.
 */
package app.ui.cities

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.main.SessionRepository
import app.main.UiActionRunner2
import app.navigation.CitySelectedAction
import app.ui.theme.AppColors
import kotlinx.coroutines.CoroutineScope

/**
 * Lazy list item showing the "Popular cities" quick-access grid.
 */
class PopularCitiesItem(private val scope: CoroutineScope, private val onCityClick: CitySelectedAction, private val viewModel: SessionRepository) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // If popularCities is empty, the column holds only the caption and the two spacers.
        Column(
            modifier = Modifier
                .background(AppColors.sectionBackground)
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                "Popular cities",
                color = AppColors.textSecondary,
                style = MaterialTheme.typography.labelSmall
            )
            Spacer(Modifier.height(10.dp))

            // Display cities in a grid (4 columns)
            popularCities.chunked(4).forEach { row ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 8.dp),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Every tile gets weight 1 and a fixed 48 dp height, so tiles share the row
                    // width evenly whatever the label length.
                    row.forEach { city ->
                        Surface(
                            onClick = UiActionRunner2(city, scope, onCityClick, viewModel, 2),
                            modifier = Modifier
                                .weight(1f)
                                .height(48.dp),
                            shape = RoundedCornerShape(10.dp),
                            border = BorderStroke(1.dp, AppColors.borderColor),
                            color = AppColors.surface
                        ) {
                            LabelText(city)()
                        }
                    }
                    // Add spacers if row has less than 4 items
                    repeat(4 - row.size) {
                        // Filler cells take the same weight as a tile, so a short final row keeps
                        // four-column widths. For example, 10 cities chunk into rows of 4, 4 and
                        // 2, and the last row gets 2 spacers.
                        Spacer(modifier = Modifier.weight(1f))
                    }
                }
            }

            // This gap follows the last row, which already carries its own 8 dp bottom padding.
            Spacer(Modifier.height(4.dp))
        }
    }

}
