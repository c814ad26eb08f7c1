package app.account.delete

import app.network.ApiClient
import backend.BackendServer
import com.teltara.studentapp.BuildConfig
import com.teltara.studentapp.core.models.SignupRequest
import java.net.URI
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The delete dialog's view model against the backend stand-in: deletion by OTP, a wrong password. */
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
