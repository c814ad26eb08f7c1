/*
 * Renders MembershipScreen for the seeded student against BackendServer and checks three things:
 * the membership list, fee payment, and the auto-attendance switch. A real login at construction
 * gets a token. The screen uses that token, and so do the direct ApiClient calls that set up a
 * payment order. The Razorpay checkout is replaced by a recording CheckoutOpener, restored in
 * finally. Play Services geofencing is replaced by a proxy GeofencingClient, and Robolectric's
 * shadows grant, request and answer location permissions.
 */
package app.membership.ui

import app.ScreenTest
import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.test.core.app.ApplicationProvider
import app.config.AppConfig
import app.config.LocalAppConfig
import app.navigation.NavActionLambda
import app.network.ApiClient
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.tasks.Tasks
import com.teltara.studentapp.core.models.FeesOrderRequest
import com.teltara.studentapp.core.models.LoginRequest
import com.teltara.studentapp.core.models.MockPayRequest
import geofence.GeofenceManager
import geofence.LibraryGeofence
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.json.JSONObject
import payment.CheckoutOpener
import payment.PaymentCheckoutEvent
import payment.PaymentGateway
import payment.PaymentResultBus

/** The memberships screen (route "memberships") against the backend stand-in (seeded student). */
class MembershipsTest : ScreenTest() {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Logs in once per test instance; body()!! fails the test if the seeded login is rejected.
     */
    private val token = runBlocking { ApiClient.api.login(LoginRequest("student@example.com", "student123")).body()!!.token }

    // Auto attendance is off unless the remote config turns it on (as the bundled default config does).
    private fun show() = compose.setContent {
        // Only this one flag is set; every other config field keeps AppConfig's defaults.
        CompositionLocalProvider(LocalAppConfig provides AppConfig(flags = mapOf("geofence_attendance_enabled" to true))) {
            MembershipScreen(token, NavActionLambda(NavController(ApplicationProvider.getApplicationContext()), 20))
        }
    }

    /**
     * Searches all nodes by substring, so text repeated in several nodes does not fail the wait
     * the way a single-node lookup would.
     */
    private fun waitForText(text: String) = compose.waitUntil(10_000) {
        compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun membershipsAreListedFromTheServer() {
        show()
        waitForText("Saraswati Study Point")
        compose.onNodeWithText("Active").assertExists()
        compose.onNodeWithText("Seat A4").assertExists()
        // Scrolling to a node with "Left" passes only if such a node exists inside the scrollable
        // list.
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Left"))
    }

    // Fetching the nodes lets Compose recompose (and so toast) while waiting.
    private fun waitForToast(text: String) = compose.waitUntil(10_000) {
        compose.onAllNodes(hasText("Payments")).fetchSemanticsNodes().isNotEmpty() && ShadowToast.getTextOfLatestToast() == text
    }

    @Test
    fun payNowPaysTheDueFeesThroughTheMockProviderOrTheRazorpayCheckout() {
        show()
        waitForText("Pay now")
        compose.onNodeWithText("baaki hai", substring = true).assertExists()
        // With the backend's mock provider, the payment completes without any checkout UI, and the
        // toast confirms it.
        compose.onNodeWithText("Pay now").performClick()
        waitForToast("Fees jama ho gayi — shukriya!")
        compose.onNodeWithText("Pay now").assertDoesNotExist()

        // The stand-in's provider is "mock": next month's fees order as a Razorpay account (with its key) answers it.
        val opened = mutableListOf<JSONObject>()
        // Records the options instead of launching Razorpay's checkout screen.
        PaymentGateway.opener = object : CheckoutOpener() {
            override fun open(activity: Activity, keyId: String, options: JSONObject) { opened += options }
        }
        try {
            val order = runBlocking { ApiClient.api.createFeesOrder("Bearer $token", FeesOrderRequest(membershipId = 1)).body()!! }
            // Pushes a checkout straight into the activity-scoped PaymentViewModel that the screen
            // uses; the provider is rewritten to razorpay so the screen takes the checkout path.
            ViewModelProvider(compose.activity)[PaymentViewModel::class.java]._checkout.value = Checkout(1, order.copy(provider = "razorpay", keyId = "rzp_test_key"))
            compose.waitUntil(10_000) { opened.isNotEmpty() }
            // The options sent to the checkout must carry the server's order id under order_id.
            assertEquals(order.orderId, opened.single().getString("order_id"))
            // Razorpay signs the payment as the stand-in does; MainActivity.onPaymentSuccess hands it to the bus.
            val paid = runBlocking { ApiClient.api.mockPay("Bearer $token", MockPayRequest(order.orderId)).body()!! }
            // The success event carries the payment id and signature from mockPay; its first
            // argument is null here.
            PaymentResultBus.events.tryEmit(PaymentCheckoutEvent.Success(null, paid.paymentId, paid.signature))
            waitForText("· 1 maah") // verified: the month paid is listed
        } finally {
            // Restores the default opener, so later tests do not record into this list.
            PaymentGateway.opener = CheckoutOpener()
        }
    }

    @Test
    fun turningAutoAttendanceOnSavesTheLibrarysGeofence() {
        // Both fine and background location are granted, so the switch skips the permission
        // dialogs and goes straight to adding the fence.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        // Play Services can't answer here: a client that records what it is asked and accepts it.
        val asked = mutableListOf<String>()
        // The proxy answers every GeofencingClient method with an already completed task and
        // records the method's name, so asked shows the calls in order.
        GeofenceManager.geofencingClient = {
            Proxy.newProxyInstance(javaClass.classLoader, arrayOf(GeofencingClient::class.java)) { _, method, _ ->
                asked += method.name
                Tasks.forResult<Void>(null)
            } as GeofencingClient
        }
        show()
        waitForText("Auto attendance")
        compose.onNode(isToggleable()).performScrollTo().performClick()
        compose.waitUntil(10_000) { asked.isNotEmpty() }
        compose.onNode(isToggleable()).assertIsOn()
        assertEquals(listOf("addGeofences"), asked)
        // The saved list now holds library 1 and its coordinates, read back from the app's own
        // storage.
        assertEquals(listOf(LibraryGeofence(1, 26.856, 75.823)), GeofenceManager.loadLibraryGeofences(app))

        // Off: the fence is removed from Play Services and from the saved list.
        compose.onNode(isToggleable()).performClick()
        // Waits for the second recorded call, which turning the switch off makes.
        compose.waitUntil(10_000) { asked.size == 2 }
        compose.onNode(isToggleable()).assertIsOff()
        assertEquals("removeGeofences", asked[1])
        assertEquals(emptyList<LibraryGeofence>(), GeofenceManager.loadLibraryGeofences(app))
    }

    @Test
    fun withoutLocationPermissionTheSwitchExplainsAsksAndAfterARefusalOffersTheSettings() {
        show()
        waitForText("Auto attendance")
        // No permission has been granted here, so the switch shows an explanation dialog before
        // any request.
        compose.onNode(isToggleable()).performScrollTo().performClick()
        compose.onNodeWithText("Location ki anumati").assertExists()
        compose.onNodeWithText("Aage badhein").performClick()
        val request = shadowOf(compose.activity).lastRequestedPermission
        // Only fine location is requested at this step; background location is not part of this
        // request.
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), request.requestedPermissions.toList())
        compose.runOnUiThread {
            // The request is answered by hand as denied, since Robolectric shows no system dialog.
            compose.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        }
        // A refused permission leaves the switch off.
        compose.onNode(isToggleable()).assertIsOff()
        // Refused with no rationale left to show: the next try sends the user to the app's settings.
        compose.onNode(isToggleable()).performClick()
        compose.onNodeWithText("Settings kholein").assertExists()
    }

}
