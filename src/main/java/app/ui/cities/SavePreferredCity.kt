package app.ui.cities

import androidx.datastore.preferences.core.edit
import app.main.SessionRepository
import app.main.dataStore

/**
 * Stores the chosen city and, when known, its area.
 */
class SavePreferredCity(private val preferencesRepository: SessionRepository, private val city: String, private val area: String?) {
    suspend fun run() {
        preferencesRepository.saveSelectedCity(city)
        // The city is always saved first. A null area removes the stored area.
        if (area != null) preferencesRepository.context.dataStore.edit {
            it[SessionRepository.selectedAreaKey] = area
        } else preferencesRepository.context.dataStore.edit { it.remove(SessionRepository.selectedAreaKey) }
    }
}
