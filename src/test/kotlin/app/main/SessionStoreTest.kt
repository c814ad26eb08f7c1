package app.main

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SessionStoreTest {
    @Test
    fun selectedCityIsKeptInTheSessionStore() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val key = stringPreferencesKey("selected_city")
        context.dataStore.edit { it[key] = "Jaipur" }
        assertEquals("Jaipur", context.dataStore.data.first()[key])
    }
}
