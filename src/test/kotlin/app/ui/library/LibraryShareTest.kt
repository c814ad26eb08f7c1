package app.ui.library

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import com.teltara.studentapp.core.models.LibraryPage
import com.teltara.studentapp.core.models.PageLibrary
import com.teltara.studentapp.core.models.PageRating
import com.teltara.studentapp.core.models.ReviewsResponse
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LibraryShareTest {
    /**
     * The share flag is Compose state written outside a composition; its apply is posted to the main looper. Run it
     * before the test ends: dropped with the looper's reset, it would leave every later Compose test waiting for idle.
     */
    @After
    fun applyPendingSnapshotChanges() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun shareWritesTheCardAndOpensTheShareSheet() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val library = PageLibrary(
            id = 7, name = "Shanti Study Library", tagline = null, description = null, address = "MG Road", city = "Pune",
            latitude = null, longitude = null, openingTime = null, closingTime = null, seatsTotal = 40, imageUrl = null,
            coverImage = null, coverThumb = null, posterImage = null, posterThumb = null, videoUrl = null, contactPhone = null,
        )
        val sharing = mutableStateOf(true)
        EligibilityCheck(app, LibraryPageState(LibraryPage(library, PageRating(4.5, 12)), ReviewsResponse(emptyList())), sharing)(this)

        assertTrue(File(app.cacheDir, "share/library_7.png").length() > 0)
        assertFalse(sharing.value)
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("content://com.teltara.studentapp.fileprovider/share/library_7.png", send.getParcelableExtra(Intent.EXTRA_STREAM, android.net.Uri::class.java).toString())
    }
}
