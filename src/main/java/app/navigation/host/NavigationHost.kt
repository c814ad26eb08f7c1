/*
 * Fills the screen with a centred spinner while the given action runs; where to go next is the
 * action's decision.
 */
package app.navigation.host

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.navigation.NavigationAction

/** The splash: a spinner while [action] (kind 0: StartDestinationResolver) picks the first screen. */
@Composable
fun NavigationHost(action: NavigationAction) {
    // The Unit key runs the action once per composition entry, not on each recomposition.
    LaunchedEffect(Unit) { action() }
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
}
