/*
 * Holds a row-scoped composable lambda that draws the fixed semibold "Enquiry" label, meant for
 * use as button content.
 */
package app.ui.library

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

object EnquiryButtonContent {

    val instance: @Composable RowScope.() -> Unit =  {
        Text("Enquiry", fontWeight = FontWeight.SemiBold)
    }
}
