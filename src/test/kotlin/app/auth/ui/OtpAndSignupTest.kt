package app.auth.ui

import android.os.Looper
import androidx.lifecycle.viewModelScope
import backend.BackendServer
import com.teltara.studentapp.BuildConfig
import java.net.URI
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Phone OTP sign-in (OtpViewModel) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OtpAndSignupTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() = BackendServer.start(URI(BuildConfig.API_BASE_URL).port)
    }

    private fun <T> await(read: () -> T?): T {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun otpSentThenVerifiedWithTheIssuedCode() {
        val vm = OtpViewModel()
        vm.sendOtp("9876543210")
        val entry = await { vm.authState.value as? CodeEntry }
        assertEquals("9876543210", entry.phone)
        val code = BackendServer.issuedOtp("9876543210", "login")

        vm.viewModelScope.launch(block = SubmitOtpCoroutine(vm, entry.isFirebase, entry.verificationId, code, entry.phone, null))
        val success = await { vm.authState.value as? SuccessState }
        assertEquals("Aarav Sharma", success.user.name)
        assertTrue(success.token.isNotBlank())
    }

    @Test
    fun nineDigitNumberIsRefusedBeforeAnyCall() {
        val vm = OtpViewModel()
        vm.sendOtp("987654321")
        assertTrue(vm.authState.value is ErrorState)
        assertNull(BackendServer.issuedOtp("987654321", "login"))
    }
}
