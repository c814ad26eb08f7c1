/*
 * Wraps a library's card content in a full-width, clickable, flat card with a border, and passes
 * each tap to the caller's onClick.
 */
package app.ui.library

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.teltara.studentapp.core.models.Library
import theme.AppColors

@Composable
fun render(library: Library, onClick: () -> Unit) {
    // The context is read here during composition and handed down, because LibraryCard takes it as
    // a plain argument.
    val context = LocalContext.current
    val cardShape = RoundedCornerShape(12.dp)
    val cardColors = CardDefaults.cardColors(containerColor = AppColors.CardBackground)
    val cardBorder = BorderStroke(1.dp, AppColors.Border)
    // Zero elevation leaves the 1dp border as the card's only outline.
    val cardElevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
    
    Card(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        shape = cardShape,
        colors = cardColors,
        elevation = cardElevation,
        border = cardBorder
    ) {
        LibraryCard(library, context)
    }
}
