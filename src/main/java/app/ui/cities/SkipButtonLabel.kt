/*
 * Supplies a skip button's content as a row-scoped composable: one line of semibold text in the
 * accent color, rendered through composeWith with the composer and changed flags the caller
 * passes.
 */
package app.ui.cities

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.main.composeWith
import androidx.compose.ui.text.font.FontWeight
import app.ui.theme.AppColors

object SkipButtonLabel : (RowScope, Composer, Int) -> Unit {

    override fun invoke(rowScope: RowScope, composer: Composer, changed: Int) = composeWith(composer, changed) {
        Text(
            text = "Skip",
            color = AppColors.accent,
            fontWeight = FontWeight.SemiBold
        )
    }

}
