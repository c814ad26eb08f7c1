/*
 * Draws a single row with a leading icon, a title that takes the remaining width, a subtitle and a
 * trailing arrow, all centered vertically.
 */
package app.account.delete

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors

/** ========================================================================
@ Function : IconTextRow.kt
@ Description : IconTextRow row with leading icon, title and subtitle.
========================================================================= */
@Composable
fun IconTextRow(icon: ImageVector, title: String, subtitle: String) {
    // No fixed height is set, so the row is as tall as its tallest child plus 28dp of vertical
    // padding.
    Row(Modifier.padding(horizontal = 4.dp, vertical = 14.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
        // A null contentDescription makes screen readers skip the icon and rely on the title text.
        Icon(icon, contentDescription = null, modifier = Modifier.size(20.dp), tint = AppColors.TextSecondary)
        Spacer(Modifier.width(12.dp))
        // weight(1f) gives the title whatever width is left after the icons, spacer and subtitle
        // are measured, so the subtitle and arrow sit at the end of the row.
        Text(title, style = MaterialTheme.typography.bodyMedium, color = AppColors.TextPrimary, modifier = Modifier.weight(1f))
        Text(subtitle, style = MaterialTheme.typography.bodySmall, color = AppColors.TextSecondary)
        // The AutoMirrored arrow flips in right-to-left layouts.
        Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null, modifier = Modifier.size(18.dp), tint = AppColors.TextMuted)
    }
}
