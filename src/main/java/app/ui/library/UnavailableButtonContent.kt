/*
 * Holds a row-scoped composable lambda for button content that shows semibold text from
 * getLocalizedText, using key common.unavailable and a default string.
 */
package app.ui.library

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.config.getLocalizedText

object UnavailableButtonContent {

    val instance: @Composable RowScope.() -> Unit =  {
        Text(getLocalizedText("common.unavailable", "Booking abhi uplabdh nahi"), fontWeight = FontWeight.SemiBold)
    }
}
