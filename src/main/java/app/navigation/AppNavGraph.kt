/*
 * Registers the app's navigation destinations on a NavGraphBuilder, pairing each route string with
 * a content object built from the dependencies the class was given. Several routes share one
 * content class and pick their screen by an index argument, so RouteContent and
 * BookingScreenContent each back more than one route. Routes with path placeholders declare typed
 * arguments through navArgument, and the library route also matches an external deep link. The
 * route strings defined here are the targets of navigate calls in NavCallbacks, NavigationAction,
 * SecurityResetLogout and StartDestinationResolver.
 */
package app.navigation

import android.content.Context
import androidx.compose.runtime.State
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import androidx.navigation.navDeepLink
import app.auth.ui.LoginViewModel
import app.main.SessionRepository
import kotlinx.coroutines.CoroutineScope

/**
 * Implementing (NavGraphBuilder) -> Unit lets an instance stand in for a NavGraphBuilder.() ->
 * Unit builder, since Kotlin treats a receiver and a first parameter alike. The State holders
 * themselves are forwarded, not their current values, and enableBooking reaches only the two
 * BookingScreenContent routes.
 */
class AppNavGraph(
    val coroutineScope: CoroutineScope,
    val appData: SessionRepository,
    val navController: NavController,
    val cityState: State<String?>,
    val tokenState: State<String?>,
    val userNameState: State<String?>,
    val areaState: State<String?>,
    val context: Context,
    val authVm: LoginViewModel,
    val enableBooking: Boolean
) : (NavGraphBuilder) -> Unit {
    /**
     * Each call builds new content objects for every route; nothing is kept between calls.
     */
    override fun invoke(builder: NavGraphBuilder) {
        builder.composable(
            route = "splash",
            content = composableLambdaInstance(
                1360921598,
                true,
                ScopedContent (
                    coroutineScope,
                    appData,
                    navController
                )
            )
        )
        // The city_picker and otp_login entries build CityPickerOrOtpContent from different argument sets.
        builder.composable(
            route = "city_picker",
            content = composableLambdaInstance(
                -2037860761,
                true,
                CityPickerOrOtpContent (
                    navController,
                    coroutineScope,
                    appData,
                    cityState
                )
            )
        )
        // main is the only route whose content receives all four States together with the Context.
        builder.composable(
            route = "main",
            content = composableLambdaInstance(
                1951472006,
                true,
                MainTabsContent (
                    tokenState,
                    userNameState,
                    cityState,
                    areaState, navController, coroutineScope, appData, context
                )
            )
        )
        // RouteContent indexes are 0 for library, 1 for library_posts, 2 for libraries_filter, 3
        // for qr_scan, 4 for write_review and 5 here, one index per route.
        builder.composable(
            route = "memberships",
            content = composableLambdaInstance(
                1645837477,
                true,
                RouteContent (
                    tokenOrCityState = tokenState,
                    navController = navController,
                    index = 5
                )
            )
        )
        // The login and signup entries pass LoginOrSignupContent arguments in different positional
        // orders, so check which constructor each call resolves to before reordering them.
        builder.composable(
            route = "login",
            content = composableLambdaInstance(
                1340202948,
                true,
                LoginOrSignupContent (
                    authVm,
                    coroutineScope,
                    context,
                    navController,
                    appData
                )
            )
        )
        // Named arguments pass context here where the city_picker entry passes cityState.
        builder.composable(
            route = "otp_login",
            content = composableLambdaInstance(
                1034568419,
                true,
                CityPickerOrOtpContent (
                    navController = navController,
                    coroutineScope = coroutineScope,
                    context = context,
                    appData = appData
                )
            )
        )
        builder.composable(
            route = "signup",
            content = composableLambdaInstance(
                728933890,
                true,
                LoginOrSignupContent (
                    authVm, navController, coroutineScope, context, appData
                )
            )
        )
        // libraryId is typed IntType, matching the Int that NavCallbacks puts into
        // "library/${libId}".
        val navArgs1 = listOf(navArgument("libraryId") { type = NavType.IntType })
        // Deep link pattern: the base link for id 0 without its trailing "0"
        val start2 = LibraryDeepLink.of(0).removeSuffix("0")
        val route2 = start2 + "{libraryId}"
        val deepLinks1 = listOf(navDeepLink { uriPattern = route2 })
        val content = composableLambdaInstance(
            423299361,
            true,
            RouteContent (
                navController = navController,
                tokenOrCityState = tokenState,
                index = 0
            )
        )
        // The route and the deep link pattern share the {libraryId} placeholder, so navArgs1 types
        // the argument for both ways in.
        builder.composable(
            route = "library/{libraryId}",
            arguments = navArgs1,
            deepLinks = deepLinks1,
            content = content
        )
        val navArg1 = navArgument("libraryId") { type = NavType.IntType }
        val navArg2 = navArgument("libraryName") { type = NavType.StringType }
        // libraryName fills a whole path segment, so a name containing "/" has to be encoded
        // before navigating, as NavCallbacks does for chip ids.
        builder.composable(
            route = "library_posts/{libraryId}/{libraryName}",
            arguments = listOf(navArg1, navArg2),
            content = composableLambdaInstance(
                117664832,
                true,
                RouteContent (
                    navController = navController,
                    tokenOrCityState = tokenState,
                    index = 1
                )
            )
        )
        val navArg3 = navArgument("chipId") { type = NavType.StringType }
        // Unlike the other RouteContent routes this one is given cityState instead of tokenState;
        // NavCallbacks encodes chipId with Uri.encode before navigating here.
        builder.composable(
                route = "libraries_filter/{chipId}",
                arguments = listOf(navArg3),
                content = composableLambdaInstance(
                -187969697,
                true,
                RouteContent (
                    navController = navController,
                    tokenOrCityState = cityState,
                    index = 2
                )
        ))
        val navArgs2 = listOf(navArgument("libraryId") { type = NavType.IntType })
        // seats and booking both use BookingScreenContent with the enableBooking flag, choosing
        // the screen by index 0 or 1.
        builder.composable(
            route = "seats/{libraryId}",
            arguments = navArgs2,
            content = composableLambdaInstance(
                -339644173,
                true,
                BookingScreenContent (
                    enabled = enableBooking,
                    navController = navController,
                    tokenState = tokenState,
                    index = 0)
            )
        )
        val navArg2_1 = navArgument("libraryId") { type = NavType.IntType }
        val navArg3_1 = navArgument("seatId") { type = NavType.IntType }
        val navArg4 = navArgument("seatNumber") { type = NavType.StringType }
        val navArg5 = navArgument("bookingDate") { type = NavType.StringType }
        val navArg6 = navArgument("startHour") { type = NavType.IntType }
        // Each of the six booking placeholders has an entry here under the same name; libraryId,
        // seatId, startHour and endHour are Int, the rest String.
        val navArgs3 = listOf(
                navArg2_1,
                navArg3_1, navArg4,
                navArg5, navArg6,
                navArgument("endHour") { type = NavType.IntType }
        )
        builder.composable(
            route = "booking/{libraryId}/{seatId}/{seatNumber}/{bookingDate}/{startHour}/{endHour}",
            arguments = navArgs3,
            content = composableLambdaInstance(
                -645278702,
                true,
                BookingScreenContent (
                    enabled = enableBooking,
                    navController = navController,
                    tokenState = tokenState,
                    index = 1
                )
            )
        )
        // my_bookings content is built from tokenState alone and receives no NavController from
        // this class.
        builder.composable(
            route = "my_bookings",
            content = composableLambdaInstance(
                -950913231,
                true,
                MyBookingsContent (
                    tokenState = tokenState
                )
            )
        )
        builder.composable(
            route = "qr_scan",
            content = composableLambdaInstance(
                -1256547760,
                true,
                RouteContent(
                    navController = navController,
                    tokenOrCityState = tokenState,
                    index = 3
                )
            )
        )
        val navArg6_1 = navArgument("libraryId") { type = NavType.IntType }
        val navArgs4 = listOf( navArg6_1,
                navArgument("libraryName") { type = NavType.StringType }
        )
        // write_review declares the same two arguments as library_posts and uses RouteContent
        // index 4.
        builder.composable(
            route = "write_review/{libraryId}/{libraryName}",
            arguments = navArgs4,
            content = composableLambdaInstance(
                -1562182289,
                true,
                RouteContent(
                    navController = navController,
                    tokenOrCityState = tokenState,
                    index = 4
                )
            )
        )
    }
}
