/*
 * Draws a fixed video-tour label: a small play icon and bold text, both in the accent color, side
 * by side in one row.
 */
package app.ui.library

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors

@Composable
fun VideoTourContent() {
    // Vertical centering keeps the 18dp icon level with the middle of the text.
    Row(modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
        // A null content description marks the icon as decorative, so accessibility services read
        // only the text next to it.
        Icon(Icons.Default.PlayArrow, null, modifier = Modifier.size(18.dp), tint = AppColors.accent)
        Spacer(Modifier.width(4.dp))
        Text("Video tour", color = AppColors.accent, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.labelLarge)
    }
}
