/*
 * Draws an offer's code in bold accent text, then a 6dp gap and a 14dp copy icon, padded 10dp
 * sideways and 5dp vertically. It only draws. Copying or click handling must come from the
 * composable that hosts this content.
 */
package app.ui.library

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors
import com.teltara.studentapp.core.models.Offer

/** Row content showing an offer code in bold next to a copy icon. */
internal class OfferCodeRow(val offer: Offer) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        run {
            Row(modifier = Modifier.padding(horizontal = 10.dp, vertical = 5.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                // A null code shows as empty text, while the copy icon is still drawn.
                Text(text = offer.code ?: "", color = AppColors.accent, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.labelLarge)
                Spacer(Modifier.width(6.dp))
                // This content description is the label a screen reader announces for the icon.
                Icon(imageVector = Icons.Default.ContentCopy, contentDescription = "Code copy karein", modifier = Modifier.size(14.dp), tint = AppColors.accent)
            }
        }
    }
}
