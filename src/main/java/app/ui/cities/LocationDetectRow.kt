/*
 * Draws a row that offers city detection by location, with a round badge on the left and two lines
 * of text beside it. The caller owns the isLocating state. This row only reads it, and never
 * writes it. While the state is true, the badge shows a spinner instead of the GPS icon and the
 * first label switches to its other text. When the state turns false, both go back.
 */
package app.ui.cities

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.GpsFixed
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.main.AppColors

@Composable
fun LocationDetectRow(isLocating: MutableState<Boolean>) {
    Row(
        modifier = Modifier.padding(16.dp, 14.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The badge is a 36dp circle. clip comes before background in the chain, so the accent
        // container fill takes the circle shape rather than filling a square.
        Box(
            modifier = Modifier.size(36.dp).clip(CircleShape).background(AppColors.accentContainer()),
            contentAlignment = Alignment.Center,
        ) {
            // Reading the MutableState's value during composition subscribes this composable to
            // it. When the caller flips isLocating, the badge and the label recompose without any
            // new parameters being passed.
            if (isLocating.value) {
                CircularProgressIndicator(
                    modifier = Modifier.size(18.dp),
                    color = AppColors.accent,
                    strokeWidth = 2.dp,
                )
            } else {
                // The content description is null, so accessibility services skip the icon, and
                // the text column beside it carries the meaning. The icon keeps the same 18dp size
                // as the spinner, so the badge does not shift between states.
                Icon(
                    Icons.Default.GpsFixed,
                    null,
                    modifier = Modifier.size(18.dp),
                    tint = AppColors.accent,
                )
            }
        }
        // Keeps a fixed 12dp gap between the badge and the text column.
        Spacer(Modifier.width(12.dp))
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = if (isLocating.value) "Dhoondh raha hai…" else "Apni location se dhundho",
                color = AppColors.primaryText,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.bodyMedium,
            )
            // The second line stays the same whatever the locating state.
            Text(
                text = "GPS se city detect karo",
                color = AppColors.secondaryText,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}
