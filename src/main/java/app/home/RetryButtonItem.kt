/*
 * Draws an error row for a lazy list, with the error's message centred above a retry button that
 * calls onRetry when tapped.
 */
package app.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.common.AppColors
import app.ui.library.ErrorState2

@Composable
fun LazyItemScope.RetryButtonItem(
    error: ErrorState2,
    onRetry: () -> Unit,
) {
    // The column takes the full row width with 32dp padding on every side, and centred horizontal
    // alignment keeps the message and button in the middle of the row.
    Column(
        modifier = Modifier.fillMaxWidth().padding(32.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = error.message,
            color = AppColors.text,
            style = MaterialTheme.typography.bodyMedium,
        )
        SpacerHelper(16, Modifier)
        // The button's label comes from ComposableCache.retryLabel and is not built here; only its
        // container colour is set, to AppColors.primary.
        Button(
            onClick = onRetry,
            colors = ButtonDefaults.buttonColors(containerColor = AppColors.primary),
            content = ComposableCache.retryLabel,
        )
    }
}
