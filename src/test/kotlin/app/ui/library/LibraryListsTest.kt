package app.ui.library

import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import app.main.SessionRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Chip lists (`libraries_filter/{chipId}`) and a library's posts (`library_posts/{id}/{name}`), reached from the home tab. */
class LibraryListsTest : LibraryAppTest() {

    @Test
    fun aChipListsTheCitysMatchingLibrariesNearbyFallsBackToTheCityAndAnEmptyResultSaysSo() = inApp {
        click("AC")
        waitFor("2 mili")
        waitFor("Night Owl Library", gone = true)
        waitFor("Girls Gyan Kendra")
        compose.onNodeWithContentDescription("Back").performClick()

        // No location fix here (no Play services): the city's libraries, said so in the header.
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION")
        click("Nearby")
        waitFor("Location nahi mili — Jaipur ki libraries")
        waitFor("3 mili")
        compose.onNodeWithContentDescription("Back").performClick()

        runBlocking { SessionRepository(app).saveSelectedCity("Delhi") }
        waitFor("Civil Services Reading Room")
        click("Girls")
        waitFor("Is filter me koi library nahi mili.")
        waitFor("0 mili")
    }

    @Test
    fun postsLoadMorePageByPageUpToTheEndAndAPostIsReported() = inApp {
        open("Night Owl Library")
        click("Sab posts dekhein")
        waitFor("Night Owl Library · posts")
        waitFor("Library ki posts", gone = true)
        // The list's end is on screen: page 2 (posts 2 and 1) comes after page 1 (12 to 3), then the end.
        waitFor("Bas itni hi posts")
        val tops = (12 downTo 1).map { "Raat ki shift update $it." } + "Bas itni hi posts"
        assertEquals(tops.map(::top).sorted(), tops.map(::top))

        click("Report karein")
        clickInDialog("Spam")
        val toasts = ShadowToast.shownToastCount()
        clickInDialog("Report karein")
        assertEquals("Report mil gayi — shukriya. Team dekhegi.", nextToast(toasts))
    }
}
