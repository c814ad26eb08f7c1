package app.ui.library

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors

/** Shown when no library matches the active filter. */
@Composable
fun LazyItemScope.EmptyFilterMessage() =
    Text(
        text = "Is filter me koi library nahi mili.",
        modifier = Modifier.padding(horizontal = 0.dp, vertical = 24.dp),
        color = AppColors.mutedText,
    )
