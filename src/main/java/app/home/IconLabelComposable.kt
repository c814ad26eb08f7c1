/*
 * Draws one category chip as a fixed-width tile, with a rounded square holding the chip's icon
 * above its label. The class holds the chip and has a composable invoke operator, so callers
 * render it by calling the instance itself, as in IconLabelComposable(chip)() inside another
 * composable. Colours come from AppColors, and the icon is looked up in HomeComponents.chipIcons
 * by the chip's icon name.
 */
package app.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocalLibrary
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.config.CategoryChip

/**
 * item supplies both the icon key and the label text, and both are read each time invoke composes.
 */
class IconLabelComposable(val item:CategoryChip){

    @Composable
    operator fun invoke(){

        // The fixed 76dp width makes every tile equally wide whatever the label length. The
        // label's 4dp side padding leaves it 68dp of text width.
        Column(
            modifier = Modifier.width(76.dp).padding(vertical = 10.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The 36dp box with 10dp corners frames a 20dp centred icon, leaving 8dp of background
            // on each side.
            Box(
                modifier = Modifier.size(36.dp).background(
                    AppColors.iconBackground,
                    RoundedCornerShape(10.dp)
                ), contentAlignment = Alignment.Center
            ) {
                // Falls back to the library icon when the chip's icon name has no mapped icon
                Icon(
                    HomeComponents.chipIcons[item.icon] ?: Icons.Default.LocalLibrary,
                    null,
                    Modifier.size(20.dp),
                    AppColors.iconTint
                )
            }
            SpacerHelper.spacer(6, Modifier)
            // A long label stays on one line and ends in an ellipsis instead of widening the tile.
            Text(
                item.label,
                Modifier.padding(horizontal = 4.dp),
                color = AppColors.labelText,
                maxLines = 1,
                overflow  = TextOverflow.Ellipsis,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.labelMedium
            )
        }

    }


}
