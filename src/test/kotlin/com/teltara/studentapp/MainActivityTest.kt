package com.teltara.studentapp

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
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
import network.NetworkCallback
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities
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

    @Test
    fun offlineTheRootShowsTheBannerAndANewerOptionalVersionTheUpdateBar() {
        BackendServer.start(URI(BuildConfig.API_BASE_URL).port)
        runBlocking { SessionRepository(context).saveSelectedCity("Jaipur") }
        val bundled = RemoteConfigRepository._config.value
        val connectivity = shadowOf(context.getSystemService(ConnectivityManager::class.java))
        val network = ShadowNetwork.newInstance(1)
        val online = ShadowNetworkCapabilities.newInstance().apply {
            shadowOf(this).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(this).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
        // The app's own callback, as the system calls it when the default network changes.
        fun networkChanged(block: NetworkCallback.() -> Unit) = connectivity.networkCallbacks.filterIsInstance<NetworkCallback>().forEach(block)
        try {
            // Latest 99, minimum 1: this build (4) may go on, with the soft bar and its message.
            RemoteConfigRepository.defaultConfig.value = bundled.copy(update = UpdatePolicy(99, 1, message = "Version 99 aa gaya"))
            ActivityScenario.launch(MainActivity::class.java).use {
                networkChanged { onCapabilitiesChanged(network, online) }
                // The bar atop the home feed, and the update dialog over it.
                compose.waitUntil(10_000) { compose.onAllNodes(hasText("Version 99 aa gaya")).fetchSemanticsNodes().size == 2 }
                assertTrue(compose.onAllNodes(hasText("Aap offline hain", substring = true)).fetchSemanticsNodes().isEmpty())
                networkChanged { onLost(network) }
                waitFor("Aap offline hain")
            }
        } finally {
            RemoteConfigRepository.defaultConfig.value = bundled
        }
    }
}
