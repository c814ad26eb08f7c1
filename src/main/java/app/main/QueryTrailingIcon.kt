package app.main

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

/** Trailing icon of a search field: while [query] holds text, a button that clears it through [onQueryChange]. */
@Composable
fun QueryTrailingIcon(query: String, onQueryChange: (String) -> Unit) {
    if (query.isNotEmpty()) {
        IconButton(onClick = { onQueryChange("") }) {
            Icon(Icons.Default.Clear, contentDescription = "Clear")
        }
    }
}
