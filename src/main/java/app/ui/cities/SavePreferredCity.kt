package app.ui.cities

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import app.main.ClearAreaPrefAction
import app.main.SaveAreaPrefAction
import app.main.SessionRepository
import app.main.dataStore

/**
 * Stores the chosen city and, when known, its area.
 */
class SavePreferredCity(private val preferencesRepository: SessionRepository, private val city: String, private val area: String?) {
    suspend fun run() {
        preferencesRepository.saveSelectedCity(city)
        // The city is always saved first. A null area removes the saved area instead of writing an
        // area value.
        if (area != null) preferencesRepository.context.dataStore.edit(
            SaveAreaPrefAction(area, null) as suspend (MutablePreferences) -> Unit,
        ) else preferencesRepository.context.dataStore.edit(ClearAreaPrefAction(2, null) as suspend (MutablePreferences) -> Unit)
    }
}
