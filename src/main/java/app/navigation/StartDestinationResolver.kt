/*
 * Picks the first real screen from the stored city: it suspends until selectedCityFlow emits, then
 * navigates to city_picker on null and to main otherwise, with options from ArgsDefault.
 */
package app.navigation

import app.main.SessionRepository
import androidx.navigation.NavController
import androidx.navigation.navOptions
import app.options.ArgsDefault
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

class StartDestinationResolver(
    val appData: SessionRepository,
    val navController: NavController
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        val data = appData

        // first() throws NoSuchElementException if the flow completes without emitting, and then
        // nothing is navigated.
        val selectedCity = data.selectedCityFlow.first()
        // Without a chosen city the user has to pick one first
        val start = if (selectedCity == null) "city_picker" else "main"
        val function = ArgsDefault(6)
        navController.navigate(
            start,
            navOptions(function)
        )
    }
}
