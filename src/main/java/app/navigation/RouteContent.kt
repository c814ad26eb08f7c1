/*
 * Renders library-related destinations from a back-stack entry, chosen by index: a listing,
 * listing results, a chip listing, QR attendance, reviews, and otherwise memberships. The single
 * state is passed as a token to some screens and as a city name or city id to others, so its
 * meaning depends on the branch. Attendance, reviews and memberships need it non-null. When it is
 * null they launch a one-time effect with the nav controller instead of drawing a screen, and the
 * first two test a feature flag before that.
 */
package app.navigation

import app.attendance.AttendanceScreen
import app.membership.ui.MembershipScreen
import app.config.ComingSoonScreen
import app.config.isFeatureEnabled
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.ui.library.ListingChipScreen
import app.ui.library.ListingResultsScreen
import app.ui.library.ListingReviewsScreen
import app.ui.library.ListingScreen
import app.ui.library.ReviewsLoadingState

// Composable content for several routes; the index selects the screen.
class RouteContent(
    private val tokenOrCityState: State<String?>,
    private val navController: NavController,
    private val index: Int,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, back: NavBackStackEntry) {
        when (index) {
            0 -> {
                // The !! throws if the entry has no arguments; a missing libraryId reads as 0.
                val libraryId = back.arguments!!.getInt("libraryId")
                // Back uses index 0, which pops or falls back to main. Picking a seat ignores the
                // seat id and opens this library's seat list. onNavigate opens another library by
                // id.
                ListingScreen(
                    libraryId = libraryId,
                    token = tokenOrCityState.value,
                    onBack = NavActionLambda(navController, 0),
                    onSeatAction = SeatNavActionLambda(navController, libraryId),
                    onWriteReview = EncodedRouteLambda(navController, 0),
                    onNavigate = { navController.navigate("library/$it") },
                    onEnquiry = EncodedRouteLambda(navController, 1),
                    onLibraryLogin = NavActionLambda(navController, 1),
                )
            }
            1 -> {
                val libraryId = back.arguments!!.getInt("libraryId")
                // Navigation has already reversed the route's encoding, so "City%20Library" arrives
                // as "City Library". A missing argument becomes "".
                val libraryName = back.arguments!!.getString("libraryName") ?: ""
                // The library-click callback is index 3, which navigates to login, and no AI
                // search provider is passed.
                ListingResultsScreen(
                    libraryId = libraryId,
                    libraryName = libraryName,
                    cityName = tokenOrCityState.value,
                    onBack = NavActionLambda(navController, 2),
                    onLibraryClick = NavActionLambda(navController, 3),
                    aiSearchProvider = null,
                )
            }
            2 -> {
                // Decoded like libraryName; a missing chipId becomes an empty string.
                val chipId = back.arguments!!.getString("chipId") ?: ""
                ListingChipScreen(
                    chipId = chipId,
                    cityName = tokenOrCityState.value,
                    onBack = NavActionLambda(navController, 4),
                    onOpenLibrary = NavCallbacks(navController, 2),
                    cardQrGeneratorProvider = null,
                )
            }
            3 -> {
                // The state is read during composition, so a later change recomposes this branch
                // and can switch it between the screen and the effect.
                val token = tokenOrCityState.value
                // The flag is checked before the city, so with the flag off the coming-soon screen
                // shows even when no token is set.
                val featureFlag = isFeatureEnabled("qr_attendance_enabled")
                if (!featureFlag) {
                    ComingSoonScreen(onBack = NavActionLambda(navController, 10))
                } else if (token != null) {
                    // Only reached with a non-null token.
                    AttendanceScreen(token, NavActionLambda(navController, 11))
                } else {
                    // Keyed on Unit, the effect starts once while this branch stays composed. It
                    // is cancelled if the token arrives and the branch switches to the screen.
                    LaunchedEffect(Unit) { openLoginFromBookings(navController) }
                }
            }
            4 -> {
                val token = tokenOrCityState.value
                val libraryId = back.arguments!!.getInt("libraryId")
                val libraryName = back.arguments!!.getString("libraryName") ?: ""
                // As in attendance, the flag is tested before the token, so with reviews off a
                // missing token still shows coming-soon.
                val featureFlag = isFeatureEnabled("reviews_enabled")
                if (!featureFlag) {
                    ComingSoonScreen(onBack = NavActionLambda(navController, 12))
                } else if (token != null) {
                    // The same state is passed as cityId here. Write-review uses index 14, which
                    // pops the stack.
                    ListingReviewsScreen(
                        libraryId = libraryId,
                        libraryName = libraryName,
                        cityId = token,
                        onBack = NavActionLambda(navController, 13),
                        onWriteReview = NavActionLambda(navController, 14),
                        null,
                    )
                } else {
                    // ReviewsLoadingState runs once in the effect's coroutine with the nav
                    // controller, for as long as this branch stays composed.
                    LaunchedEffect(Unit) { ReviewsLoadingState(navController) }
                }
            }
            else -> {
                val token = tokenOrCityState.value
                if (token != null) {
                    // Any index other than 0 to 4 lands here. Back pops via index 20.
                    MembershipScreen(token, NavActionLambda(navController, 20))
                } else {
                    // With no token, this runs once when the branch enters composition instead
                    // of showing the screen.
                    LaunchedEffect(Unit) { openLoginFromMemberships(navController) }
                }
            }
        }
    }
}
