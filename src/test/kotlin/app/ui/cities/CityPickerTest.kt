package app.ui.cities

import android.content.Context
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import androidx.test.core.app.ApplicationProvider
import app.main.SessionRepository
import app.main.SoftwareAndroidKeyStore
import app.navigation.CitySelectedAction
import com.teltara.studentapp.core.models.CityListItem
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CityPickerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var session: SessionRepository

    @Before
    fun freshSession() {
        SoftwareAndroidKeyStore.install()
        session = SessionRepository(context)
    }

    /** The session store outlives a test in this JVM: leave no city behind. */
    @After
    fun clearSession() = runBlocking { session.clearSession() }

    /** The app's graph around the picker: the picker first, the main tabs after it. */
    private fun navigation() = NavHostController(context).apply {
        navigatorProvider.addNavigator(ComposeNavigator())
        graph = createGraph(startDestination = "city_picker") { composable("city_picker") {}; composable("main") {} }
    }

    @Test
    fun pickingACitySavesItAndLeavesThePicker() = runBlocking {
        val nav = navigation()
        coroutineScope {
            // What a tap on a row of the A–Z list runs.
            CitySelectAction(CityListItem("Kota", "Rajasthan", 2), this, CitySelectedAction(this, true, nav, session), session, 3).invoke()
        }
        assertEquals("main", nav.currentDestination?.route)
        assertNull(nav.previousBackStackEntry)
        assertEquals("Kota", session.selectedCityFlow.first())
        assertNull(session.selectedAreaFlow.first())
    }
}
