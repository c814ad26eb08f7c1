/*
 * Runs one of two navigation actions when invoked, chosen by which constructor built it. Both
 * constructors take the same types in swapped order: scope, repository, controller sets kind 0,
 * which launches StartDestinationResolver, while scope, controller, repository sets kind 1, which
 * launches LogoutCoroutine and goes to main.
 */
package app.navigation

import androidx.navigation.NavController
import androidx.navigation.navOptions
import app.main.SessionRepository
import app.options.ArgsDefault
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class NavigationAction : () -> Unit {

    val scope: CoroutineScope
    val navController: NavController
    val appData: SessionRepository
    val kind: Int

    constructor(
        scope: CoroutineScope,
        appData: SessionRepository,
        navController: NavController,
    ) {
        this.scope = scope
        this.appData = appData
        this.navController = navController
        this.kind = 0
    }

    constructor(
        scope: CoroutineScope,
        navController: NavController,
        appData: SessionRepository,
    ) {
        this.scope = scope
        this.navController = navController
        this.appData = appData
        this.kind = 1
    }


    override fun invoke() {
        when(kind) {
            0 -> {
                scope.launch(
                    block = StartDestinationResolver(appData , navController)
                )
            }
            else -> {
                scope.launch(
                    block = LogoutCoroutine(appData)
                )

                // launch does not wait, so this navigation to main can run before the logout
                // coroutine has finished.
                navController.navigate(
                    "main",
                    navOptions(
                        ArgsDefault(
                            9
                        )
                    )
                )
            }
        }
    }
}
