package app.attendance

import android.os.Looper
import androidx.lifecycle.viewModelScope
import app.network.ApiClient
import backend.BackendServer
import com.teltara.studentapp.BuildConfig
import com.teltara.studentapp.core.models.LoginRequest
import java.net.URI
import java.time.LocalDate
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Marking attendance for a scanned library and the history tab, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class QrAttendanceTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() = BackendServer.start(URI(BuildConfig.API_BASE_URL).port)
    }

    private val token = runBlocking { ApiClient.api.login(LoginRequest("student@example.com", "student123")).body()!!.token }
    private val vm = AttendanceViewModel()

    private fun <T> await(read: () -> T?): T {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    // The library id the scan handler (EventHandler kind 5) reads from the QR text.
    private fun scan(libraryId: Int): UiState {
        vm.viewModelScope.launch { AttendCoroutine(vm, token, libraryId)() }
        return await { vm.uiState.value.takeIf { it is SuccessUiState || it is ErrorUiState } }
    }

    @Test
    fun qrLinkMarksAttendanceAndASecondScanSaysAlreadyMarked() {
        val first = scan(1) as SuccessUiState
        assertEquals("Saraswati Study Point", first.result.libraryName)
        assertEquals("A4", first.result.seatNumber)
        vm.resetScan()
        assertEquals(DetailAnnotation.instance, vm.uiState.value)
        assertTrue((scan(1) as SuccessUiState).result.already)
    }

    @Test
    fun unknownLibraryIdShowsTheError() {
        assertEquals("Library not found", (scan(9999) as ErrorUiState).message)
    }

    @Test
    fun historyListsTheMarks() {
        scan(1)
        vm.loadHistory(token)
        val records = await { (vm.historyState.value as? HistoryLoadedState)?.records }
        val mark = records.single { it.libraryId == 1 && it.date == LocalDate.now().toString() }
        assertEquals("Saraswati Study Point", mark.libraryName)
    }
}
