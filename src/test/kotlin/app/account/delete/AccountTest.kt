package app.account.delete

import android.os.Looper
import app.network.ApiClient
import backend.BackendServer
import com.teltara.studentapp.BuildConfig
import com.teltara.studentapp.core.models.LoginRequest
import com.teltara.studentapp.core.models.SignupRequest
import java.net.URI
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The profile tab's and the delete dialog's view models against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AccountTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() = BackendServer.start(URI(BuildConfig.API_BASE_URL).port)
    }

    private val phone = "9" + (System.nanoTime() % 1_000_000_000).toString().padStart(9, '0')
    private val email = "del$phone@example.com"

    private fun signUp(): String = runBlocking {
        ApiClient.api.signup(SignupRequest("Asha", email, "secret12", "2004-03-01", phone = phone)).body()!!.token
    }

    private fun knows(token: String) = runBlocking { ApiClient.api.fetchProfile("Bearer $token").code() } == 200

    @Test
    fun profileShowsTheSignedInUser() {
        val token = runBlocking { ApiClient.api.login(LoginRequest("student@example.com", "student123")).body()!!.token }
        val viewModel = ProfileViewModel()
        viewModel.loadProfile(token)
        repeat(100) { if (viewModel.state.value == null) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } }
        val user = viewModel.state.value
        assertNotNull(user)
        assertEquals("student@example.com", user!!.email)
        assertEquals("9876543210", user.phone)
    }

    @Test
    fun deletingWithThePasswordRemovesTheAccount() = runBlocking {
        val token = signUp()
        val viewModel = ReauthViewModel()
        viewModel.deleteAccount(token, "secret12", null)
        assertSame(AccountDeleted, viewModel.state.value)
        assertEquals(false, knows(token))
        assertEquals(401, ApiClient.api.login(LoginRequest(email, "secret12")).code())
    }

    @Test
    fun deletingWithACodeSentToThePhone() = runBlocking {
        val token = signUp()
        val viewModel = ReauthViewModel()
        viewModel.sendDeleteOtp(token, phone)
        assertSame(OtpSent, viewModel.state.value)
        viewModel.deleteAccount(token, null, BackendServer.issuedOtp(phone, "delete"))
        assertSame(AccountDeleted, viewModel.state.value)
        assertEquals(false, knows(token))
    }

    @Test
    fun aWrongPasswordShowsTheErrorAndKeepsTheAccount() = runBlocking {
        val token = signUp()
        val viewModel = ReauthViewModel()
        viewModel.deleteAccount(token, "wrong-pass", null)
        assertEquals("Wrong password", (viewModel.state.value as ErrorResult).message)
        assertEquals(true, knows(token))
    }
}
