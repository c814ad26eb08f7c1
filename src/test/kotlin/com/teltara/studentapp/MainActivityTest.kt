/*
 * Launches MainActivity as a real start would and checks what the root shows, given the stored
 * session and the remote config. A cleared session lands on the city picker, and a saved city
 * lands on the tabs. A maintenance config or a forced-update config replaces the screen. An
 * optional update shows its bar and dialog, and network callbacks drive the offline banner. Config
 * changes go through RemoteConfigRepository.currentConfig and are restored in finally blocks.
 */
package com.teltara.studentapp

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.hasText
import androidx.test.core.app.ActivityScenario
import app.AppTest
import app.config.AppConfig
import app.config.Maintenance
import app.config.RemoteConfigRepository
import app.config.UpdatePolicy
import app.main.SessionRepository
import kotlinx.coroutines.runBlocking
import network.NetworkCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities
import theme.ThemeState

/** The app as a launch starts it: BmlApplication, then MainActivity and its app root and nav graph. */
class MainActivityTest : AppTest() {
    @Test
    fun aFreshInstallOpensTheCityPickerAndASavedCityTheTabs() {
        // Cleared so this launch behaves as a fresh install.
        runBlocking { SessionRepository(app).clearSession() }
        ActivityScenario.launch(MainActivity::class.java).use { waitFor("Apni city chunein") }

        runBlocking { SessionRepository(app).saveSelectedCity("Jaipur") }
        // With a city saved, the second launch reaches the tabs, detected by the Profile tab
        // label.
        ActivityScenario.launch(MainActivity::class.java).use { waitFor("Profile") }
    }

    @Test
    fun theRemoteConfigShowsMaintenanceThenAForcedUpdate() {
        val bundled = RemoteConfigRepository.config.value
        try {
            // Set before launch, so the maintenance screen shows from the start.
            RemoteConfigRepository.currentConfig.value = AppConfig(maintenance = Maintenance(true, "Server upgrade chal raha hai"))
            ActivityScenario.launch(MainActivity::class.java).use {
                waitFor("Server upgrade chal raha hai")
                // Changing the config while the activity runs must swap in the forced-update
                // screen, since minVersionCode 99 is above this build.
                RemoteConfigRepository.currentConfig.value = AppConfig(update = UpdatePolicy(minVersionCode = 99))
                waitFor("Update zaroori hai")
            }
        } finally {
            RemoteConfigRepository.currentConfig.value = bundled
        }
    }

    @Test
    fun offlineTheRootShowsTheBannerAndANewerOptionalVersionTheUpdateBar() {
        runBlocking { SessionRepository(app).saveSelectedCity("Jaipur") }
        val bundled = RemoteConfigRepository.config.value
        // Robolectric's shadow keeps the registered network callbacks, so the test can call the
        // app's own callback directly.
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        val network = ShadowNetwork.newInstance(1)
        // Capabilities with both INTERNET and VALIDATED describe a working connection.
        val online = ShadowNetworkCapabilities.newInstance().apply {
            shadowOf(this).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(this).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
        // The app's own callback, as the system calls it when the default network changes.
        fun networkChanged(block: NetworkCallback.() -> Unit) = connectivity.networkCallbacks.filterIsInstance<NetworkCallback>().forEach(block)
        try {
            // Latest 99, minimum 1: this build (4) may go on, with the soft bar and its message.
            RemoteConfigRepository.currentConfig.value = bundled.copy(update = UpdatePolicy(99, 1, message = "Version 99 aa gaya"))
            ActivityScenario.launch(MainActivity::class.java).use {
                networkChanged { onCapabilitiesChanged(network, online) }
                // The bar atop the home feed, and the update dialog over it.
                compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); compose.onAllNodes(hasText("Version 99 aa gaya")).fetchSemanticsNodes().size == 2 }
                // After the online callback, no offline banner text may be shown.
                assertTrue(compose.onAllNodes(hasText("Aap offline hain", substring = true)).fetchSemanticsNodes().isEmpty())
                // Back online, the theme keeps the config's accent.
                assertEquals(Color(0xFF1E5ED8), ThemeState.accent)
                // Losing the network must bring the offline banner back.
                networkChanged { onLost(network) }
                waitFor("Aap offline hain")
            }
        } finally {
            // Restored even on failure, so later tests start with the original config.
            RemoteConfigRepository.currentConfig.value = bundled
        }
    }
}
