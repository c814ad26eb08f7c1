/*
 * Draws one rounded, accent-tinted chip per tag in order, each a 16dp icon, a 6dp gap and a label,
 * as content for a flow row. Each tag is looked up in amenities to get its icon and label pair. A
 * tag missing from that map gets the verified icon and a label built from the tag itself. The
 * file-level opt-in is for the experimental flow layout API behind the FlowRowScope receiver.
 */
@file:OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)

package app.ui.library

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Verified
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors

/** FlowRow content that shows one chip with icon and label per tag; unknown tags get a verified icon and a readable label. */
internal class FeatureChipsContent(val tags: List<String>) : @Composable (FlowRowScope) -> Unit {
    @Composable
    override fun invoke(scope: FlowRowScope) {
        run {
            for (tag in tags) {
                // The fallback lambda runs only when the lookup misses, so known tags keep their
                // mapped icon and label.
                val (icon, label) = amenities.getOrElse(tag, {
                    // Only underscores are replaced and only the first character is uppercased, so
                    // "wifi_zone" becomes "Wifi zone" and "AC_room" stays "AC room".
                    Icons.Default.Verified to tag.replace('_', ' ').replaceFirstChar { c -> c.uppercase() }
                })
                Row(modifier = Modifier.background(AppColors.accentContainer, RoundedCornerShape(20.dp)).padding(horizontal = 12.dp, vertical = 7.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                    // The icon has no content description, so accessibility services read only the
                    // label beside it.
                    Icon(imageVector = icon, contentDescription = null, modifier = Modifier.size(16.dp), tint = AppColors.accent)
                    Spacer(Modifier.width(6.dp))
                    Text(text = label, color = AppColors.accent, style = MaterialTheme.typography.labelLarge)
                }
            }
        }
    }
}
