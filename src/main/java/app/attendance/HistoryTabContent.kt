/*
 * Placeholder body for the history tab: a single "History" text with 12 dp vertical padding,
 * placed inside a column.
 */
package app.attendance

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun ColumnScope.HistoryTabContent() {
    Text("History", modifier = Modifier.padding(vertical = 12.dp))
}
