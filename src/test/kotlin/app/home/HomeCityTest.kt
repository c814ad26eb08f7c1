package app.home

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import app.AppTest
import app.config.BannerCarouselSection
import app.config.RemoteConfigRepository
import app.main.SessionRepository
import com.teltara.studentapp.MainActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config

/** The home tab with the bundled config, through MainActivity: its city chips and city links pick the city. */
@Config(qualifiers = "w400dp-h2400dp")
class HomeCityTest : AppTest() {
    private fun savedCity() = runBlocking { SessionRepository(app).selectedCityFlow.first() }

    @Test
    fun aCityChipPicksAndSavesTheCityAndTheBannerLinkPicksItsCity() {
        runBlocking { SessionRepository(app).clearSession() }
        ActivityScenario.launch(MainActivity::class.java).use {
            waitFor("Skip")
            compose.onNodeWithText("Skip").performClick() // no city chosen
            waitFor("All Libraries")
            compose.onNodeWithText("Kota").performClick()
            waitFor("Kota ›")
            waitFor("Libraries in Kota")
            waitFor("Toppers Den")
            // The main screen made for the chosen city shows no city until the saved one is read.
            waitFor("Night Owl Library", gone = true)
        }
        compose.waitUntil(10_000) { savedCity() == "Kota" }
        // The same banner twice in the carousel.
        val bundled = RemoteConfigRepository.config.value
        RemoteConfigRepository.currentConfig.value = bundled.copy(sections = bundled.sections.map { section ->
            if (section is BannerCarouselSection) section.copy(banners = section.banners + section.banners) else section
        })
        try {
            ActivityScenario.launch(MainActivity::class.java).use {
                waitFor("Kota ›") // kept after a restart
                compose.onAllNodesWithText("Exam season")[0].performClick()
                waitFor("Jaipur ›")
                waitFor("Libraries in Jaipur")
            }
        } finally {
            RemoteConfigRepository.currentConfig.value = bundled
        }
        assertEquals("Jaipur", savedCity())
    }

    @Test
    fun aCityLinkWithABrokenEscapeIsDropped() {
        val cities = mutableListOf<String>()
        val links = LinkHandler(app, {}, { cities += it })
        links.handleLink("bml://city/Ko%2")
        links.handleLink("bml://city/New%20Delhi")
        assertEquals(listOf("New Delhi"), cities)
    }
}
