/*
 * Gives every Context one preferences DataStore backed by the bml_session file. If that file is
 * corrupt, it is replaced with empty preferences, so every session key reads as absent.
 */
package app.main

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStore

val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
   name = "bml_session",
   corruptionHandler = ReplaceFileCorruptionHandler { emptyPreferences() }
)
