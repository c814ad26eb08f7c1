/*
 * Draws the last item of a paged lazy list from the current PagedState: a spinner while loading, a
 * retry button that asks the view model for more after an error, and one of two end texts once
 * paging is done.
 */
package app.ui.library

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors

class FeedFooter(private val viewModel: PagedListViewModel, private val state: State<PagedState>) {

    @Composable
    fun LazyItemScope.Content(): kotlin.Unit {
            Box(
        modifier = Modifier.fillMaxWidth().padding(8.dp),
        contentAlignment = Alignment.Center
    ) {
    val current = state.value
    // Order matters: loading hides any error, and with none true the padded box stays empty.
    when {
        current.loading -> CircularProgressIndicator(
            modifier = Modifier.size(24.dp),
            color = AppColors.primary,
            strokeWidth = 2.dp
        )

        // Label kind 0 prints this state's error.
        current.error != null -> TextButton(
            onClick = { viewModel.loadMore() }
        ) { RetryButtonLabel(state, 0)(this) }

        // Must come before the plain done branch, which would also match an empty list.
        current.done && current.items.isEmpty() ->
            Text(
                "Abhi koi post nahi",
                color = AppColors.textSecondary,
                style = MaterialTheme.typography.bodyMedium
            )

        current.done ->
            Text(
                "Bas itni hi posts",
                color = AppColors.textSecondary,
                style = MaterialTheme.typography.labelSmall
            )
    }
}
        }
}
