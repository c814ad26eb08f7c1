/*
 * Writes a review for Saraswati Study Point from its library page, then checks that it shows
 * there. Submitting with no star rating must show no toast and keep the form open. With four
 * stars, two tags and some text, the submit shows a thanks toast. The page then lists the review
 * under the signed-in student's name, together with its text and tags.
 */
package app.ui.library

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** Writing a review (`write_review/{id}/{name}`, multipart POST reviews) from the library page, and seeing it there. */
class ReviewWriteTest : LibraryAppTest() {

    @Test
    fun noRatingIsRefusedThenStarsTagsAndTextAreSentAndTheReviewShowsOnThePage() = inApp {
        open("Saraswati Study Point")
        click("Review likhein")
        waitFor("Rating dein")
        // Taken before the first submit, so both the no-toast check and the later nextToast count
        // from this value.
        val toasts = ShadowToast.shownToastCount()
        click("Review Submit Karein")
        // Waiting for idle lets any toast from the refused submit appear before the count is
        // compared.
        compose.waitForIdle()
        assertEquals(toasts, ShadowToast.shownToastCount())
        waitFor("Rating dein")

        compose.onNodeWithContentDescription("4 star").performClick()
        click("Fast WiFi")
        click("Safe")
        // The hint text locates the text field, which is scrolled into view before typing.
        compose.onAllNodesWithText("Apna anubhav likhein").onFirst().performScrollTo().performTextInput("Cabins achhe hain")
        click("Review Submit Karein")
        assertEquals("Review mil gaya — shukriya!", nextToast(toasts))
        waitFor("Aarav Sharma · ★★★★")
        waitFor("Cabins achhe hain")
        // The page shows the tags joined by a space, with the space inside "Fast WiFi" removed.
        waitFor("#FastWiFi #Safe")
    }
}
