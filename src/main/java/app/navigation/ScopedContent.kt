/*
 * Hosts NavigationHost as destination content, giving it a NavigationAction built from the stored
 * scope, repository and controller; the entry is ignored.
 */
package app.navigation

import app.navigation.host.NavigationHost
import app.main.SessionRepository
import kotlinx.coroutines.CoroutineScope
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

class ScopedContent(
    private val scope: CoroutineScope,
    private val repository: SessionRepository,
    private val navController: NavController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // this.scope is required because the parameter named scope shadows the stored coroutine
        // scope.
        NavigationHost(NavigationAction(this.scope, repository, navController))
    }
}
