/*
 * Shows a full-width, 280dp-tall lazy-list item with a progress spinner centered in it, in the
 * primary colour, while content loads.
 */
package app.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors

@Composable
fun LazyItemScope.LoadingItem() {
  Box(
    modifier = Modifier.fillMaxWidth().height(280.dp),
    contentAlignment = Alignment.Center,
  ) {
    CircularProgressIndicator(color = AppColors.primary)
  }
}
