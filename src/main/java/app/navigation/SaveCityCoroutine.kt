package app.navigation

import app.main.ClearAreaPrefAction
import app.main.SaveAreaPrefAction
import app.main.SessionRepository
import app.main.dataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit

// Saves the selected city, then either stores the area or removes the saved one.
suspend fun saveCityCoroutine(repository: SessionRepository, city: String, area: String?) {
    // The city is saved before branching, so it is stored whether or not an area is given.
    repository.saveSelectedCity(city)
    if (area != null) {
        repository.context.dataStore.edit(SaveAreaPrefAction(area, null) as suspend (MutablePreferences) -> Unit)
    } else {
        repository.context.dataStore.edit(ClearAreaPrefAction(2, null) as suspend (MutablePreferences) -> Unit)
    }
}
