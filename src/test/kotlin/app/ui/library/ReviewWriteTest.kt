package app.ui.library

import android.content.Context
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import app.review.ReviewRepository
import app.review.ReviewSuccess
import app.review.SubmitReviewAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Writing a review (multipart POST reviews) and seeing it among the library's reviews. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ReviewWriteTest {
    companion object {
        @BeforeClass @JvmStatic fun startBackend() = LibraryStandIn.start()
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()

    private fun submit(vm: ReviewRepository, rating: Int, tags: List<String>) =
        SubmitReviewAction(vm, context, LibraryStandIn.studentToken, 4, mutableIntStateOf(rating), mutableStateOf("Cabins achhe hain"),
            mutableStateOf(null), mutableStateOf(tags)).invoke()

    @Test
    fun aReviewWithNoRatingIsRefusedBeforeAnyCall() {
        val vm = ReviewRepository()
        submit(vm, 0, listOf("safe"))
        assertNull(vm.submitState.value)
    }

    @Test
    fun aReviewWithTagsShowsInTheLibrarysReviews() {
        val vm = ReviewRepository()
        submit(vm, 4, listOf("fast_wifi", "safe"))
        val written = LibraryStandIn.awaitValue { vm.submitState.value as? ReviewSuccess }.review

        val page = SearchViewModel()
        page.loadSearchResults(4, LibraryStandIn.studentToken)
        val reviews = LibraryStandIn.awaitValue { (page.results.value as? LibraryPageState)?.takeIf { !it.fromCache } }.reviews.reviews
        val shown = reviews.single { it.id == written.id }
        assertEquals(listOf("fast_wifi", "safe"), shown.tags)
        assertEquals(4, shown.rating)
    }
}
