/*
 * Builds the content lambda for a button, which shows the given text in bold inside the button's
 * row.
 */
package app.ui.library

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

fun ButtonLabel(text: String): @Composable RowScope.() -> Unit = {
    Text(text = text, fontWeight = FontWeight.Bold)
}
