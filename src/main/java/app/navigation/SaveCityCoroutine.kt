package app.navigation

import app.main.SaveStringPrefAction
import app.main.SessionRepository
import app.data.getDataStore
import androidx.datastore.preferences.core.edit

// Saves the selected city, then either stores the preference or clears the session.
suspend fun saveCityCoroutine(repository: SessionRepository, city: String, preference: String?) {
    // The city is saved before branching, so it is stored whether or not the session is then
    // cleared.
    repository.saveSelectedCity(city)
    if (preference != null) {
        getDataStore(repository.context).edit(SaveStringPrefAction(preference))
    } else {
        repository.clearSession()
    }
}
