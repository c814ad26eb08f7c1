/*
 * Supplies a fixed text label as content for a row-scoped retry button.
 */
package app.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun RowScope.RetryButtonContent() {
  Text("Dobara koshish karein")
}
