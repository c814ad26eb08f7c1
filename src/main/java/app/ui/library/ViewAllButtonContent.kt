/*
 * Fills a caller's Row with a semibold accent label followed by a right-pointing arrow icon.
 */
package app.ui.library

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors

@Composable
fun RowScope.ViewAllButtonContent() {
    Text("sab dekhein", color = AppColors.accent, fontWeight = FontWeight.SemiBold)
    // The auto-mirrored arrow flips in right-to-left layouts, and its null description leaves the
    // text to speak for it.
    Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, null, modifier = Modifier.size(18.dp), tint = AppColors.accent)
}
