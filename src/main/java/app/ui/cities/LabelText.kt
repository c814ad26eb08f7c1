/*
 * Draws a fixed string as small, medium-weight text in the label colour, centred in a Box; an
 * instance can be passed wherever a no-argument composable lambda is accepted.
 */
package app.ui.cities

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight

import app.ui.theme.AppColors

class LabelText(private val text: String) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Box(contentAlignment = Alignment.Center) {
            Text(text, style = MaterialTheme.typography.bodySmall, color = AppColors.labelText, fontWeight = FontWeight.Medium)
        }
    }
}
