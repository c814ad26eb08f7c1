package com.teltara.studentapp

import android.content.Context
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.config.AppConfig
import app.config.Maintenance
import app.config.RemoteConfigRepository
import app.config.UpdatePolicy
import app.main.SessionRepository
import app.main.SoftwareAndroidKeyStore
import app.resumeComposeMainDispatcher
import backend.BackendServer
import java.net.URI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The app as a launch starts it: BmlApplication, then MainActivity and its app root and nav graph. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = BmlApplication::class)
class MainActivityTest {
    // Effects run on the main thread as in the app (the rule's default dispatcher would resume them off it).
    @get:Rule
    val compose = createEmptyComposeRule(Dispatchers.Main)

    private val context = ApplicationProvider.getApplicationContext<Context>()

    // The app's view models are made by the factory for its one Application; tests before this one ran with
    // others, and the factory keeps the first it met (a static), so it is made again for this app.
    @Before
    fun freshViewModelFactory() {
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        resumeComposeMainDispatcher()
    }

    private fun waitFor(text: String) = compose.waitUntil(10_000) {
        compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun aFreshInstallOpensTheCityPickerAndASavedCityTheTabs() {
        BackendServer.start(URI(BuildConfig.API_BASE_URL).port)
        SoftwareAndroidKeyStore.install()
        runBlocking { SessionRepository(context).clearSession() }
        ActivityScenario.launch(MainActivity::class.java).use { waitFor("Apni city chunein") }

        runBlocking { SessionRepository(context).saveSelectedCity("Jaipur") }
        ActivityScenario.launch(MainActivity::class.java).use { waitFor("Profile") }
    }

    @Test
    fun theRemoteConfigShowsMaintenanceThenAForcedUpdate() {
        val bundled = RemoteConfigRepository._config.value
        try {
            RemoteConfigRepository.defaultConfig.value = AppConfig(maintenance = Maintenance(true, "Server upgrade chal raha hai"))
            ActivityScenario.launch(MainActivity::class.java).use {
                waitFor("Server upgrade chal raha hai")
                RemoteConfigRepository.defaultConfig.value = AppConfig(update = UpdatePolicy(minVersionCode = 99))
                waitFor("Update zaroori hai")
            }
        } finally {
            RemoteConfigRepository.defaultConfig.value = bundled
        }
    }
}
