package app.navigation

import app.main.SessionRepository
import androidx.navigation.NavController
import androidx.navigation.navOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CitySelectedAction(
    private val scope: CoroutineScope,
    private val firstChoice: Boolean,
    private val navController: NavController,
    private val repository: SessionRepository,
) : (String, String?) -> Unit {
    override fun invoke(selectedCity: String, area: String?) {
        // The save is launched without waiting, so navigation happens at once and the next screen
        // can run before the city is stored.
        scope.launch { saveCityCoroutine(repository, selectedCity, area) }
        if (firstChoice) {
            // Popping up to the graph itself, inclusive, clears the back stack, so going back from main cannot
            // return to the city picker.
            navController.navigate("main", navOptions { popUpTo(navController.graph.id) { inclusive = true } })
        } else {
            navController.popBackStack()
        }
    }
}
