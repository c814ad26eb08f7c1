package app.membership.ui

import android.Manifest
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.network.ApiClient
import backend.BackendServer
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.tasks.Tasks
import com.teltara.studentapp.BuildConfig
import com.teltara.studentapp.core.models.LoginRequest
import com.teltara.studentapp.core.models.Membership
import geofence.GeofenceManager
import geofence.LibraryGeofence
import java.lang.reflect.Proxy
import java.net.URI
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The memberships screen's view model and actions against the backend stand-in (seeded student). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MembershipsTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() = BackendServer.start(URI(BuildConfig.API_BASE_URL).port)
    }

    private val token = runBlocking { ApiClient.api.login(LoginRequest("student@example.com", "student123")).body()!!.token }

    private fun <T> await(read: () -> T?): T {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    private fun loaded(vm: PaymentViewModel): List<Membership> = await { (vm.state.value as? MembershipsSuccess)?.memberships }

    @Test
    fun membershipsAreListedFromTheServer() {
        val vm = PaymentViewModel()
        vm.load(token)
        val shown = loaded(vm)
        assertEquals(listOf(1, 2), shown.map { it.id })
        assertEquals(listOf("active", "left"), shown.map { it.status })
        assertEquals("Saraswati Study Point", shown[0].libraryName)
        assertEquals("A4", shown[0].seatNumber)
    }

    @Test
    fun payNowPaysTheDueFeesThroughTheMockProvider() {
        val vm = PaymentViewModel()
        vm.load(token)
        val due = loaded(vm).first { it.id == 1 }
        assertTrue(due.isDue)
        MembershipSelectAction(vm, token, due)()
        assertEquals("Fees jama ho gayi — shukriya!", await { vm.message.value })
        val paid = await { (vm.state.value as? MembershipsSuccess)?.memberships?.first { it.id == 1 }?.takeIf { !it.isDue } }
        assertEquals(due.dueAmount, paid.payments.single().amount, 0.001)
        assertEquals(CheckoutState.Idle, vm.checkout.value)
    }

    @Test
    fun turningAutoAttendanceOnSavesTheLibrarysGeofence() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        // Play Services can't answer here: a client that records what it is asked and accepts it.
        val asked = mutableListOf<String>()
        GeofenceManager.geofencingClient = {
            Proxy.newProxyInstance(javaClass.classLoader, arrayOf(GeofencingClient::class.java)) { _, method, _ ->
                asked += method.name
                Tasks.forResult<Void>(null)
            } as GeofencingClient
        }
        val vm = PaymentViewModel()
        vm.load(token)
        val m = loaded(vm).first { it.status == "active" }
        // What the switch's permission result runs (AutoAttendanceToggleJob) for the card's library.
        assertTrue(runBlocking { GeofenceManager.replaceLibraryGeofence(app, LibraryGeofence(m.libraryId, m.libraryLat!!, m.libraryLng!!)) })
        assertEquals(listOf("addGeofences"), asked)
        assertEquals(listOf(LibraryGeofence(1, 26.856, 75.823)), GeofenceManager.loadLibraryGeofences(app))
    }
}
