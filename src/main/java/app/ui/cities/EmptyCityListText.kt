/*
 * Lazy list item for a city list with no entries. It shows a single padded line of small text in
 * the secondary color, with a fixed message string, rendered through composeWith with the supplied
 * composer and changed flags.
 */
package app.ui.cities

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.main.composeWith
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors

object EmptyCityListText : (LazyItemScope, Composer, Int) -> Unit {

    override fun invoke(lazyItemScope: LazyItemScope, composer: Composer, changed: Int) = composeWith(composer, changed) {

        Text(
            text = "Koi city nahi mili.",
            modifier = Modifier.padding(16.dp),
            color = AppColors.textSecondary,
            style = MaterialTheme.typography.bodySmall
        )

    }

}
