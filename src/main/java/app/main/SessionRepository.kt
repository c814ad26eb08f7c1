/*
 * Keeps the user session in two places. The auth token lives in a shared SecurePrefsStore and is
 * mirrored in a companion StateFlow, while the user name, user id, selected city and area live in
 * the preferences DataStore. Every instance uses the same store, and the token is loaded once,
 * when that store is first created. saveUserSession and logout write both places and update the
 * token state, while clearSession clears only the DataStore.
 */
package app.main

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.cache.CacheStore
import geofence.GeofenceManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@Suppress("UNCHECKED_CAST")
class SessionRepository(val context: Context) {
   val sessionStore: SecurePrefsStore

   init {
      // The secure store is shared; the first instance also loads the saved auth token.
      sessionStore = INSTANCE ?: synchronized(Companion) {
         // Checking again inside the lock stops two threads that both saw null from each creating
         // a store.
         INSTANCE ?: SecurePrefsStore(context).also { store ->
            INSTANCE = store
            var token: String? = null

            try {
               val prefs = store.getPrefs()
               if (prefs != null) {
                  token = prefs.getString("auth_token", null)
               }
            } catch (e: Exception) {
               // If the encrypted prefs cannot be read, the store is reset under its own lock and
               // the token stays null.
               synchronized(store) {
                  store.resetEncryptedPrefs(e)
               }
            }

            // Runs only when the store is first created. Later instances leave the current token
            // state as it is.
            authTokenState.value = token
         }
      }
   }

   val userState: StateFlow<String?> = authTokenState.asStateFlow()

   /**
    * This initializer comes after init, so sessionStore is already assigned when it is read.
    */
   val resetEvents = sessionStore.resetEvents

   /**
    * Each flow emits the key's current string on every DataStore change, or null when the key is
    * missing.
    */
   val userNameFlow: Flow<String?> = PreferenceFlow(context.dataStore.data, 0) as Flow<String?>
   val userIdFlow: Flow<String?> = PreferenceFlow(context.dataStore.data, 1) as Flow<String?>
   val selectedCityFlow: Flow<String?> = PreferenceFlow(context.dataStore.data, 2) as Flow<String?>
   val selectedAreaFlow: Flow<String?> = PreferenceFlow(context.dataStore.data, 3) as Flow<String?>

   suspend fun clearSession() {
      context.dataStore.edit { it.clear() }
   }

   /**
    * Clears the secure token and its state first, then the DataStore, the cache and the geofences
    * for this context.
    */
   suspend fun logout() {
      this.sessionStore.saveAuthToken(null)
      authTokenState.value = null
      context.dataStore.edit { it.clear() }
      CacheStore.clearAll()
      GeofenceManager.clearGeofences(this.context)
   }

   suspend fun saveSelectedCity(city: String?) {
      context.dataStore.edit { prefs ->
         if (city != null) {
            prefs[selectedCityKey] = city
         } else {
            prefs.remove(selectedCityKey)
         }
      }
   }

   /**
    * userId is always stored as text, so 42 becomes "42". A null userName leaves any earlier name
    * in place.
    */
   suspend fun saveUserSession(token: String?, userName: String?, userId: Int) {
      this.sessionStore.saveAuthToken(token)
      authTokenState.value = token
      context.dataStore.edit { prefs ->
         prefs[userIdKey] = userId.toString()
         if (userName != null) {
            prefs[userNameKey] = userName
         }
      }
   }

   companion object {
      @Volatile
      var INSTANCE: SecurePrefsStore? = null
         internal set

      @JvmField
      val userNameKey: Preferences.Key<String> = stringPreferencesKey("user_name")
      @JvmField
      val userIdKey: Preferences.Key<String> = stringPreferencesKey("user_id")
      @JvmField
      val selectedCityKey: Preferences.Key<String> = stringPreferencesKey("selected_city")
      @JvmField
      val selectedAreaKey: Preferences.Key<String> = stringPreferencesKey("selected_area")

      /**
       * Held in the companion, so every instance and every collector of userState see the same
       * token.
       */
      val authTokenState: MutableStateFlow<String?> = MutableStateFlow(null)
   }
}
