package app.ui.library

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.cache.CacheStore
import app.network.LibraryApi
import com.teltara.studentapp.core.data.cache.OfflineDatabase
import enquiry.EnquiryViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The library page (cached, then fresh), its review tag filter and an enquiry, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LibraryPageTest {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() = LibraryStandIn.start()
    }

    @Before
    fun openCache() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        CacheStore.database = Room.databaseBuilder(context, OfflineDatabase::class.java, "offline_cache.db").build()
    }

    @After
    fun closeCache() {
        CacheStore.database?.close()
        CacheStore.database = null
    }

    private fun freshPage(vm: SearchViewModel, libraryId: Int): LibraryPageState {
        vm.loadSearchResults(libraryId, null)
        return LibraryStandIn.awaitValue { (vm.results.value as? LibraryPageState)?.takeIf { !it.fromCache } }
    }

    @Test
    fun thePageComesInTheServersBlockOrderAndTheTagFilterNarrowsReviews() {
        val vm = SearchViewModel()
        val state = freshPage(vm, 1)
        assertEquals("Saraswati Study Point", state.page.library.name)
        assertEquals(
            listOf("hero", "quick_info", "facilities", "about", "offers", "shifts_fees", "reviews_summary", "ai_summary", "team", "owner_posts", "location_contact"),
            state.page.layout.map { it.get("type").asString },
        )
        assertEquals(2, state.reviews.reviews.size)

        vm.applyFilter(null, 1, "quiet")
        val filtered = LibraryStandIn.awaitValue { (vm.results.value as LibraryPageState).takeIf { !it.reviewsLoading } }
        assertEquals("quiet", filtered.selectedTag)
        assertEquals(listOf(201), filtered.reviews.reviews.map { it.id })
    }

    @Test
    fun offlineTheCachedPageShows() {
        freshPage(SearchViewModel(), 2)
        val offline = SearchViewModel()
        val noServer = Retrofit.Builder().baseUrl("http://127.0.0.1:9/").addConverterFactory(GsonConverterFactory.create()).build()
        SearchViewModel::class.java.getField("dispatcher").apply { isAccessible = true }.set(offline, noServer.create(LibraryApi::class.java))
        offline.loadSearchResults(2, null)
        val shown = LibraryStandIn.awaitValue { offline.results.value as? LibraryPageState }
        assertTrue(shown.fromCache)
        assertEquals("Girls Gyan Kendra", shown.page.library.name)
        Thread.sleep(300)
        assertTrue((offline.results.value as LibraryPageState).fromCache)
    }

    @Test
    fun anEnquiryReachesTheStandIn() {
        val vm = EnquiryViewModel()
        vm.submit(null, 1, "Asha", "9876500011", "Morning shift me seat milegi?")
        assertEquals(EnquiryViewModel.SENT, LibraryStandIn.awaitValue { vm.state.value?.takeIf { it != EnquiryViewModel.SENDING } })
    }
}
