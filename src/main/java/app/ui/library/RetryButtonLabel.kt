/*
 * Picks a label by kind: 0 casts the state to PagedState, so it needs one, and shows its error
 * with a retry prompt; any other kind picks one of two texts by whether the state is
 * CodeSentState.
 */
package app.ui.library

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.ui.auth.CodeSentState
import app.ui.theme.AppColors

class RetryButtonLabel(private val state: State<*>, private val kind: Int) {

    @Composable
    operator fun invoke(scope: RowScope) {
            when (kind) {
        0 -> Text(
            "${(state.value as PagedState).error} — dobara try karein",
            color = AppColors.primary
        )
        else -> Text(if (state.value is CodeSentState) "Code dobara bhejein" else "Code bhejein")
    }
        }
}
