/*
 * Exercises the app's API client against a local BackendServer, started once per class on the port
 * of the configured API base URL. Each test signs up a fresh account with a unique email to get
 * its own token. The tests then cover booking creation, listing, seat status and cancellation.
 * They also cover the message in error bodies for a booking clash and for bad credentials, and the
 * app-config endpoint's ETag handling.
 */
package app.network

import backend.BackendServer
import com.google.gson.JsonParser
import com.teltara.studentapp.BuildConfig
import com.teltara.studentapp.core.models.CreateBookingRequest
import com.teltara.studentapp.core.models.LoginRequest
import com.teltara.studentapp.core.models.SignupRequest
import java.net.URI
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The app's API client against the backend stand-in at the API_BASE_URL setting. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ApiClientTest {

    companion object {
        /**
         * Runs once before any test, so all tests share one server and its data. The port is taken
         * from the same base URL the client calls, so the two always agree.
         */
        @BeforeClass
        @JvmStatic
        fun startBackend() = BackendServer.start(URI(BuildConfig.API_BASE_URL).port)
    }

    private fun signUp(): String = runBlocking {
        // System.nanoTime() makes each email unique, so repeated signups against the shared server
        // never collide.
        val email = "student${System.nanoTime()}@example.com"
        val response = ApiClient.api.signup(SignupRequest("Asha", email, "secret12", "2004-03-01"))
        // The token is returned bare; callers add the "Bearer " prefix themselves.
        response.body()!!.token
    }

    @Test
    fun bookingIsCreatedListedAndCancelled() = runBlocking {
        val auth = "Bearer ${signUp()}"
        // A future date keeps the slot bookable. The other booking test uses another seat and
        // another day, so the two tests' bookings cannot clash.
        val date = LocalDate.now().plusDays(1).toString()
        val created = ApiClient.api.createBooking(auth, CreateBookingRequest(2005, date, "09:00", "11:00"))
        assertEquals(201, created.code())
        val booking = created.body()!!
        // The server computes the total for the two hours on seat 2005, and it arrives as a
        // string, not a number.
        assertEquals("50.00", booking.totalPrice)

        val mine = ApiClient.api.fetchMyBookings(auth).body()!!
        // The account is brand new, so its list holds exactly the one booking just made.
        assertEquals(listOf(booking.id), mine.map { it.id })
        assertEquals("Girls Gyan Kendra", mine[0].libraryName)
        // A 10:00–12:00 query overlaps the 09:00–11:00 booking, so seat 2005 reports "mine" to its
        // owner.
        val seat = ApiClient.api.fetchSeatStatus(2, date, "10:00", "12:00", auth).body()!!.first { it.id == 2005 }
        assertEquals("mine", seat.status)

        assertEquals("cancelled", ApiClient.api.cancelBooking(booking.id, auth).body()!!.status)
        // With no auth header, the same overlapping query must now report the cancelled seat as
        // available.
        assertEquals("available", ApiClient.api.fetchSeatStatus(2, date, "10:00", "12:00", null).body()!!.first { it.id == 2005 }.status)
    }

    @Test
    fun errorsCarryTheServersMessage() = runBlocking {
        val auth = "Bearer ${signUp()}"
        val date = LocalDate.now().plusDays(2).toString()
        assertTrue(ApiClient.api.createBooking(auth, CreateBookingRequest(2006, date, "09:00", "12:00")).isSuccessful)
        // 11:00–13:00 overlaps the 09:00–12:00 booking by one hour, so the server answers 409 with
        // a JSON message.
        val clash = ApiClient.api.createBooking(auth, CreateBookingRequest(2006, date, "11:00", "13:00"))
        assertEquals(409, clash.code())
        assertEquals("This seat is already booked for that time", message(clash.errorBody()!!.string()))

        val login = ApiClient.api.login(LoginRequest("student@example.com", "wrong-password"))
        assertEquals(401, login.code())
        assertEquals("Invalid email or password", message(login.errorBody()!!.string()))
        // A malformed bearer token is rejected with 401 too, not treated as an anonymous request.
        assertEquals(401, ApiClient.api.fetchMyBookings("Bearer not-a-token").code())
    }

    @Test
    fun appConfigAnswersNotModifiedForItsOwnETag() = runBlocking {
        // With no ETag sent, the server returns the full config body along with its ETag header.
        val full = ApiClient.api.fetchAppConfig("student", 4, null)
        val etag = full.headers()["ETag"]!!
        assertTrue(full.body()!!.string().contains("\"sections\""))
        val again = ApiClient.api.fetchAppConfig("student", 4, etag)
        // Sending back the server's own ETag yields 304 with no body.
        assertEquals(304, again.code())
        assertNull(again.body())
        // A different tag ("v0") does not match, so the full 200 response comes back.
        assertEquals(200, ApiClient.api.fetchAppConfig("student", 4, "\"v0\"").code())
    }

    /**
     * Reads the "message" field of a JSON error body; it fails if the body is not an object
     * holding that field.
     */
    private fun message(body: String) = JsonParser.parseString(body).asJsonObject["message"].asString
}
