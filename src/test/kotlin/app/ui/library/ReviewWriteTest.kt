package app.ui.library

import android.content.Context
import androidx.compose.material3.Text
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.navigation.NavActionLambda
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import app.review.ReviewRepository
import app.review.SubmitReviewAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import app.withComponentActivity
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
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

    val compose = createComposeRule()

    @get:Rule
    val rules: RuleChain = withComponentActivity(compose)

    @Test
    fun theWriteReviewScreenSendsStarsTagsAndTextThenTheReviewShowsInTheLibrarysReviews() {
        val vm = ReviewRepository()
        compose.setContent {
            val nav = rememberNavController()
            NavHost(nav, "page") {
                composable("page") { Text("Library page") }
                composable("write_review") {
                    ListingReviewsScreen(4, "Gyan Kendra", LibraryStandIn.studentToken, NavActionLambda(nav, 13), NavActionLambda(nav, 14), vm)
                }
            }
            androidx.compose.runtime.LaunchedEffect(Unit) { nav.navigate("write_review") }
        }
        compose.onNodeWithContentDescription("4 star").performClick()
        compose.onNodeWithText("Fast WiFi").performClick()
        compose.onNodeWithText("Safe").performClick()
        compose.onNodeWithText("Apna anubhav likhein").performScrollTo().performTextInput("Cabins achhe hain")
        compose.onNodeWithText("Review Submit Karein").performScrollTo().performClick()
        compose.waitUntil(10_000) { compose.onAllNodes(androidx.compose.ui.test.hasText("Library page")).fetchSemanticsNodes().isNotEmpty() }

        val page = SearchViewModel()
        page.loadSearchResults(4, LibraryStandIn.studentToken)
        val reviews = LibraryStandIn.awaitValue { (page.results.value as? LibraryPageState)?.takeIf { !it.fromCache } }.reviews.reviews
        val shown = reviews.first { it.comment == "Cabins achhe hain" }
        assertEquals(listOf("fast_wifi", "safe"), shown.tags)
        assertEquals(4, shown.rating)
    }
}
