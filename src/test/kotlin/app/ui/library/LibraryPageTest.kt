/*
 * Runs the library page through the whole app, opening Saraswati Study Point from the home tab in
 * each test. It checks that the server's blocks appear top to bottom in order, and that the tag
 * filter narrows the reviews. Remote flags must hide the booking and enquiry actions. Enquiry,
 * map, call, WhatsApp and share must start their intents or show their toasts. An offline case
 * stops the BackendServer and clears the cache to reach an error with Retry, then checks recovery.
 * Shared state is restored in finally blocks.
 */
package app.ui.library

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.cache.CacheStore
import app.config.RemoteConfigRepository
import app.network.AppState
import backend.BackendServer
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The library page (`library/{id}`) opened from the home tab: blocks, tag filter, bottom bar, links, share, offline and back online, review report. */
class LibraryPageTest : LibraryAppTest() {

    @Test
    fun thePageShowsTheServersBlocksInOrderAndTheTagFilterNarrowsTheReviews() = inApp {
        open("Saraswati Study Point")
        // hero, quick_info, facilities, about, offers, shifts_fees, reviews_summary, ai_summary, team, owner_posts, location_contact
        val tops = listOf("Shant mahaul, tez WiFi", "12 seats", "Facilities", "About", "Offers", "Shifts aur fees", "Reviews",
            "AI summary", "Team", "Library ki posts", "Location aur contact").map(::top)
        // Equality with the sorted copy holds only if each block's top is at or below the top of
        // the block listed before it.
        assertEquals(tops.sorted(), tops)

        // Selecting the #Quiet tag must hide Kabir's review while keeping Riya's.
        click("#Quiet 1")
        waitFor("Kabir · ★★★★", gone = true)
        waitFor("Riya · ★★★★★")
    }

    @Test
    fun theBarBooksASeatAndFollowsTheFlags() = inApp {
        open("Saraswati Study Point")
        // The config before the change, restored in finally so later tests see the original flags.
        val bundled = RemoteConfigRepository.currentConfig.value
        try {
            // With both flags off, the booking button and both enquiry labels must disappear while
            // the page stays open.
            RemoteConfigRepository.currentConfig.value = bundled.copy(flags = bundled.flags + ("enquiries_enabled" to false) + ("booking_enabled" to false))
            waitFor("Seat book karein", gone = true)
            waitFor("Enquiry bhejein", gone = true)
            waitFor("Enquiry", gone = true)
        } finally {
            RemoteConfigRepository.currentConfig.value = bundled
        }
        // With the flags restored, the button is back and opens the seat screen.
        click("Seat book karein")
        waitFor("Seat Book Karein")
    }

    /**
     * On a screen wider than the platform's preferred dialog width (320dp) the dialog window is measured twice a pass
     * (320dp, then the full width, as its text fields need 280dp + padding); each pass relays their text, and the idling
     * strategy's requestLayout starts another pass, so Compose never idles. At 320dp one measure a pass suffices.
     */
    @Test
    @Config(qualifiers = "w320dp-h4000dp")
    fun anEnquiryReachesTheStandIn() = inApp {
        open("Saraswati Study Point")
        click("Enquiry bhejein")
        waitFor("Enquiry: Saraswati Study Point")
        // Each field is found by its label plus an editable action, so the same words elsewhere on
        // screen are not matched.
        compose.onNode(hasText("Naam") and hasSetTextAction()).performTextInput("Asha")
        compose.onNode(hasText("Phone") and hasSetTextAction()).performTextInput("9876500011")
        compose.onNode(hasText("Message") and hasSetTextAction()).performTextInput("Morning shift me seat milegi?")
        // Counting toasts first lets nextToast wait for a new toast instead of reading an older
        // one.
        val toasts = ShadowToast.shownToastCount()
        clickInDialog("Bhejein")
        assertEquals("Enquiry bhej di gayi", nextToast(toasts))
    }

    @Test
    fun mapsCallAndWhatsAppOpenTheirApps() = inApp {
        open("Saraswati Study Point")
        val started = shadowOf(app)
        click("Map kholein")
        // The map intent is a geo URI whose query is the encoded "latitude,longitude" pair.
        assertEquals("geo:0,0?q=" + Uri.encode("26.856,75.823"), started.nextStartedActivity.dataString)
        click("Call karein")
        // Calling uses ACTION_DIAL, which opens the dialer with the number instead of placing the
        // call.
        started.nextStartedActivity.let { assertEquals(Intent.ACTION_DIAL to "tel:9812345678", it.action to it.dataString) }
        click("WhatsApp")
        // WhatsApp opens a wa.me link, with the phone number prefixed by 91.
        assertEquals("https://wa.me/919812345678", started.nextStartedActivity.dataString)
    }

    @Test
    fun shareWritesTheCardAndOpensTheShareSheet() = inApp {
        open("Saraswati Study Point")
        compose.onNodeWithContentDescription("Share").performClick()
        // The card is written asynchronously, so each poll runs the main looper until an activity
        // start is recorded.
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); shadowOf(app).peekNextStartedActivity() != null }
        // The card is cached as a PNG under cacheDir/share, named after the library id.
        assert(File(app.cacheDir, "share/library_1.png").length() > 0)
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the send intent, whose stream is the FileProvider URI for that same
        // cached file.
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("content://com.teltara.studentapp.fileprovider/share/library_1.png", send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java).toString())
    }

    @Test
    fun offlineTheCachedPageShowsAndBookingNeedsInternet() = inApp {
        open("Saraswati Study Point")
        // Backs out so that reopening the page after going offline loads it anew; the wait
        // confirms the page has closed.
        compose.onNodeWithContentDescription("Back").performClick()
        waitFor("Location aur contact", gone = true)
        // Stopping the server and clearing the online flag put the app offline, so the reopened
        // page must come from the cache.
        BackendServer.stop()
        try {
            AppState.onlineFlag.value = false
            open("Saraswati Study Point")
            val toasts = ShadowToast.shownToastCount()
            click("Seat book karein")
            // While offline, booking is refused with a toast instead of a request.
            assertEquals("Internet chahiye — connection check karke dobara try karein.", nextToast(toasts))
            // A page never cached shows its error, and loads by itself once the connection returns.
            compose.onNodeWithContentDescription("Back").performClick()
            // With the cache emptied there is nothing to show, so the page shows Retry.
            runBlocking { CacheStore.clearAll() }
            click("Saraswati Study Point")
            waitFor("Retry")
            // The server is restarted before the flag is set, so the automatic reload finds it up.
            startStandIn()
            AppState.onlineFlag.value = true
            waitFor("Location aur contact")
        } finally {
            // Restarted in every case, so a failure above does not leave later tests without a
            // server.
            startStandIn()
        }
    }

    @Test
    fun aReviewIsReportedAndReportingItAgainCountsAsDone() = inApp {
        open("Saraswati Study Point")
        // The second report of the same review must give the same thanks toast as the first.
        repeat(2) {
            click("Report karein")
            clickInDialog("Galat jaankari")
            val toasts = ShadowToast.shownToastCount()
            clickInDialog("Report karein")
            assertEquals("Report mil gayi — shukriya. Team dekhegi.", nextToast(toasts))
        }
    }
}
