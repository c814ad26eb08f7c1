package app.navigation

import app.main.SessionRepository
import app.main.dataStore
import androidx.datastore.preferences.core.edit

// Saves the selected city, then either stores the preference (the area) or removes the stored one.
suspend fun saveCityCoroutine(repository: SessionRepository, city: String, preference: String?) {
    repository.saveSelectedCity(city)
    if (preference != null) {
        repository.context.dataStore.edit { it[SessionRepository.selectedAreaKey] = preference }
    } else {
        repository.context.dataStore.edit { it.remove(SessionRepository.selectedAreaKey) }
    }
}
