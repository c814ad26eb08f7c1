package app.ui.library

import app.config.ChipFilter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Chip lists (GET libraries) and a library's paged posts with a post report, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LibraryListsTest {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() = LibraryStandIn.start()
    }

    private fun chipList(filter: ChipFilter): LibrarySearchSuccess {
        val vm = ListViewModel()
        vm.startLoad("Jaipur", filter, false)
        return LibraryStandIn.awaitValue { vm.uiState.value as? LibrarySearchSuccess }
    }

    @Test
    fun aChipListsTheCitysMatchingLibrariesAndAnEmptyResultIsEmpty() {
        val ac = chipList(ChipFilter(listOf("ac"), false, null, false, false, "top_rated"))
        assertEquals(listOf("Girls Gyan Kendra", "Saraswati Study Point"), ac.libraries.map { it.name })
        assertTrue(ac.libraries.all { it.city == "Jaipur" })

        val none = chipList(ChipFilter(listOf("ac"), true, null, false, false, null))
        assertEquals(emptyList<Any>(), none.libraries)
    }

    @Test
    fun postsPageTwoComesAfterPageOneAndAPostIsReported() {
        val vm = PagedListViewModel()
        vm.currentPage = 3
        vm.requestLoad()
        val first = LibraryStandIn.awaitValue { vm.postsState.value.takeIf { it.items.isNotEmpty() } }
        assertEquals(10, first.items.size)
        assertEquals(false, first.done)

        vm.loadMore()
        val both = LibraryStandIn.awaitValue { vm.postsState.value.takeIf { it.done } }
        assertEquals((132 downTo 121).toList(), both.items.map { it.id })
        assertEquals(first.items, both.items.take(10))

        kotlinx.coroutines.runBlocking { vm.submitReport(both.items[0].id, LibraryStandIn.studentToken, "spam") }
        assertEquals("Report mil gayi — shukriya. Team dekhegi.", vm.reportState.value)
    }
}
