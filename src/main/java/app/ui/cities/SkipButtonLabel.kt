package app.ui.cities

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.ui.theme.AppColors

object SkipButtonLabel : @Composable (RowScope) -> Unit {

    @Composable
    override fun invoke(rowScope: RowScope) {
        Text(
            text = "Skip",
            color = AppColors.accent,
            fontWeight = FontWeight.SemiBold
        )
    }

}
