package app.ui.cities

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import app.main.ClearPrefsAction
import app.main.SaveStringPrefAction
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
            SaveStringPrefAction(area, null) as suspend (MutablePreferences) -> Unit,
        ) else preferencesRepository.context.dataStore.edit(ClearPrefsAction(2, null) as suspend (MutablePreferences) -> Unit)
    }
}
