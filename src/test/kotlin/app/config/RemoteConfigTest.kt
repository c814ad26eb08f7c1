package app.config

import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.teltara.studentapp.BuildConfig
import java.io.File
import java.net.URI
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The remote config as BmlApplication boots it (bundled asset) and refreshes it from the stand-in. */
@RunWith(RobolectricTestRunner::class)
class RemoteConfigTest {

    @Test
    fun startLoadsTheBundledConfig() {
        val config = RemoteConfigRepository.config.value
        assertEquals(1, config.version)
        assertEquals(0xFF1E5ED8L, config.accent)
        assertEquals(true, config.flags["qr_attendance_enabled"])
        assertEquals("Update karein", config.texts["update.button"]?.en)
        assertEquals(
            listOf("Header", "Search", "CityChips", "CategoryChipsSection", "LibrariesRailSection", "LibrariesRailSection",
                "PromoCard", "BannerCarouselSection", "NoticeSection", "Spacer", "LibrariesListSection"),
            config.sections.map { it::class.simpleName },
        )
        assertEquals(5, (config.sections[3] as CategoryChipsSection).items.size)
        assertFalse(config.maintenance.enabled)
        assertFalse(RemoteConfigRepository.isUpdateRequired(config))
        // Only a JSON false hides a section; 1 or "yes" leave it shown.
        val visible = listOf("false", "1", "\"yes\"").map { v ->
            AppConfigParser.parse("""{"home":{"sections":[{"id":"s","type":"search","visible":$v}]}}""").sections.size
        }
        assertEquals(listOf(0, 1, 1), visible)
    }

    @Test
    fun refreshTakesTheNewVersionThenGetsNotModified() = runBlocking {
        BackendServer.start(URI(BuildConfig.API_BASE_URL).port)
        // Unforced, version 2 changes neither maintenance nor the update rule, so it waits; the
        // forced refresh then publishes it.
        assertTrue(RemoteConfigRepository.refresh(force = false))
        assertEquals(1, RemoteConfigRepository.config.value.version)
        assertTrue(RemoteConfigRepository.refresh(force = true))
        assertEquals(2, RemoteConfigRepository.config.value.version)
        val saved = File(ApplicationProvider.getApplicationContext<android.content.Context>().filesDir, "config.json")
        assertEquals(2, AppConfigParser.parse(saved.readText()).version)
        // Same version again: the stand-in answers 304 to the ETag "v2" and nothing changes.
        assertFalse(RemoteConfigRepository.refresh(force = true))
        assertEquals(2, RemoteConfigRepository.config.value.version)
    }
}
