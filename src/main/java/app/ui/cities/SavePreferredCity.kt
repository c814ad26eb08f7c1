package app.ui.cities

import androidx.datastore.preferences.core.edit
import app.main.SaveStringPrefAction
import app.main.SessionRepository
import app.main.getDataStore2

/**
 * Stores the chosen city and, when known, its area.
 */
class SavePreferredCity(private val preferencesRepository: SessionRepository, private val city: String, private val area: String?) {
    suspend fun run() {
        preferencesRepository.saveSelectedCity(city)
        // The city is always saved first. A null area calls clearSession instead of writing an
        // area value.
        if (area != null) getDataStore2(preferencesRepository.context).edit(
            SaveStringPrefAction(area),
        ) else preferencesRepository.clearSession()
    }
}
