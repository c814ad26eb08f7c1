/*
 * Renders the screen body from the current uiState value, which is read during composition, so a
 * state change recomposes into the matching branch. Every branch applies the padding handed in by
 * the enclosing layout. Loading and failure are centred in a full-size Box. Success passes the
 * result, city name, filter and navigation callbacks to ScreenCallback mode 1, which fills the
 * LazyColumn.
 */
package app.ui.library

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.config.ChipFilter
import app.main.PermissionCheckAction
import app.main.UiActionRunner2
import app.navigation.NavCallbacks
import app.ui.cities.ScreenCallback

/**
 * Body content for the library list screen: a spinner while loading, the error
 * message with a retry button, or the list of found libraries.
 */
internal class LibraryScreenContent(private val uiState: State<IdleState>,
    private val filter: ChipFilter,
    private val onNearby: PermissionCheckAction,
    private val viewModel: ListViewModel,
    private val cityName: String,
    private val navCallbacks: NavCallbacks,
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(paddingValues: PaddingValues): Unit {
        // The state goes into a local so the smart casts in the when branches all apply to one
        // value. Any state type that is not listed renders nothing.
        val s = uiState.value
        when (s) {
            is EmptyState -> { Box(modifier = Modifier.fillMaxSize().padding(paddingValues), contentAlignment = Alignment.Center) { CircularProgressIndicator(color = AppColors.primary) } }
            is Failure -> { Box(modifier = Modifier.fillMaxSize().padding(paddingValues), contentAlignment = Alignment.Center) {
                // The inner 24 dp padding keeps the message and the button away from the edges of
                // the centred area.
                Column(modifier = Modifier.padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(s.message, color = AppColors.mutedText, style = MaterialTheme.typography.bodyMedium)
                    Spacer(modifier = Modifier.height(12.dp))
                    // Retry hands filter, onNearby, viewModel and cityName to UiActionRunner2
                    // mode 4, the same inputs as the first load.
                    Button(onClick = UiActionRunner2(filter, onNearby, viewModel, cityName, 4), colors = ButtonDefaults.buttonColors(containerColor = AppColors.primary)) { Text("Retry") }
            } } }
            is LibrarySearchSuccess -> {
            val outerPadding = paddingValues
            // The 16 dp content padding is added on top of the outer padding, and items sit 12 dp
            // apart. A new ScreenCallback is built and applied to the LazyListScope receiver each
            // time the content lambda runs.
            LazyColumn(modifier = Modifier.fillMaxSize().padding(outerPadding), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp), content = { ScreenCallback(s, cityName, filter, navCallbacks, 1)(this) }) }
        }
    }
}
