/*
 * Launches MainActivity as a signed-in student and walks through the app. The Plans tab lists the
 * student's membership. Profile's My Memberships opens its own screen, where the tab bar is gone,
 * and Back returns to the tabs. The QR tab then shows the records screen along with its
 * camera-permission prompt.
 */
package app.membership.ui

import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import app.AppTest
import com.teltara.studentapp.MainActivity
import org.junit.Test
import org.robolectric.annotation.Config

/** The signed-in app reaches memberships from the Plans tab and Profile's "My Memberships" (route "memberships"), and QR attendance from the QR tab (route "qr_scan"). */
@Config(qualifiers = "w360dp-h780dp")
class MembershipRoutesTest : AppTest() {
    @Test
    fun plansTabMyMembershipsAndTheQrTabOpenTheirScreens() {
        signInStudent()
        ActivityScenario.launch(MainActivity::class.java).use {
            waitFor("Plans")
            compose.onNodeWithText("Plans").performClick()
            waitFor("Saraswati Study Point")
            compose.onNodeWithText("Profile").performClick()
            // Scrolled into view before the click, because on a 360 by 780 dp screen the entry may
            // lie below the fold.
            compose.onNodeWithText("My Memberships").performScrollTo().performClick()
            waitFor("Meri Memberships")
            waitFor("Saraswati Study Point")
            // The missing Plans tab shows that the memberships screen has replaced the tabbed
            // screen.
            compose.onNodeWithText("Plans").assertDoesNotExist()
            compose.onNodeWithContentDescription("Back").performClick()
            waitFor("QR")
            compose.onNodeWithText("QR").performClick()
            waitFor("Mere Records")
            compose.onNodeWithText("Camera ki anumati").assertExists()
        }
    }
}
