/*
 * Draws the heading item above the full city list in a lazy list: a 1 dp divider, then a
 * full-width row with a small label in the secondary text color. The object itself is the item
 * content function. It passes the composer and changed flags it receives to composeWith, along
 * with the layout block.
 */
package app.ui.cities

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.main.composeWith
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors

object AllCitiesHeader : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(lazyItemScope: LazyItemScope, composer: Composer, changed: Int) = composeWith(composer, changed) {
        HorizontalDivider(thickness = 1.dp, color = AppColors.divider)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .padding(top = 12.dp, bottom = 4.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "All cities",
                color = AppColors.textSecondary,
                style = MaterialTheme.typography.labelSmall
            )

        }
    }
}
