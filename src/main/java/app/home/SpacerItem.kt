/*
 * Adds an 8dp vertical gap as a lazy-list item. It is callable only inside a LazyItemScope.
 */
package app.home

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun LazyItemScope.SpacerItem() {
  Spacer(Modifier.height(8.dp))
}
