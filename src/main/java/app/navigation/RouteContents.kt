package app.navigation

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.auth.ui.EventHandler
import app.auth.ui.LoginViewModel
import app.connection.ConnectionScreen
import app.main.SessionRepository
import app.main.UiActionRunner2
import app.ui.cities.CitySearchScreen
import kotlinx.coroutines.CoroutineScope
import scan.EmailLoginScreen

/**
 * The graph's way of handing a route its content object as the content lambda. A class whose supertype is a
 * composable function type gets no erased Function4 bridge from the Compose compiler, so each content object is
 * called through its own class.
 */
internal fun composableLambdaInstance(
    key: Int,
    tracked: Boolean,
    block: @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { entry ->
    when (block) {
        is ScopedContent -> block(this, entry)
        is CityPickerOrOtpContent -> block(this, entry)
        is LoginOrSignupContent -> block(this, entry)
        is MainTabsContent -> block(this, entry)
        is RouteContent -> block(this, entry)
        is BookingScreenContent -> block(this, entry)
        is MyBookingsContent -> block(this, entry)
        else -> block(this, entry)
    }
}

/** Route "city_picker" (kind 0: the city picker) and "otp_login" (kind 1: phone OTP sign-in). */
class CityPickerOrOtpContent private constructor(
    private val navController: NavController,
    private val coroutineScope: CoroutineScope,
    private val appData: SessionRepository,
    private val cityState: State<String?>?,
    private val kind: Int,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    constructor(navController: NavController, coroutineScope: CoroutineScope, appData: SessionRepository, cityState: State<String?>) :
        this(navController, coroutineScope, appData, cityState, 0)

    constructor(navController: NavController, coroutineScope: CoroutineScope, context: Context, appData: SessionRepository) :
        this(navController, coroutineScope, appData, null, 1)

    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        if (kind == 0) {
            // From the splash (no city yet) a choice opens main; from the app (a city saved) it goes back.
            val firstChoice = cityState?.value == null
            CitySearchScreen(
                "Apni city chunein",
                CitySelectedAction(coroutineScope, firstChoice, navController, appData),
                NavActionLambda(navController, 0),
                true,
                {
                    // Skip: the first time on to main without a city, later back to where the user was.
                    if (firstChoice) navController.navigate("main") { popUpTo(navController.graph.id) { inclusive = true } }
                    else navController.popBackStack()
                },
                viewModel(),
            )
        } else {
            app.auth.ui.LoginScreen(SignedInAction(navController, coroutineScope, appData), NavActionLambda(navController, 2))
        }
    }
}

/** Route "login" (kind 0: email sign-in) and "signup" (kind 1: create account). */
class LoginOrSignupContent private constructor(
    private val authVm: LoginViewModel,
    private val navController: NavController,
    private val coroutineScope: CoroutineScope,
    private val appData: SessionRepository,
    private val kind: Int,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    constructor(authVm: LoginViewModel, coroutineScope: CoroutineScope, context: Context, navController: NavController, appData: SessionRepository) :
        this(authVm, navController, coroutineScope, appData, 0)

    constructor(authVm: LoginViewModel, navController: NavController, coroutineScope: CoroutineScope, context: Context, appData: SessionRepository) :
        this(authVm, navController, coroutineScope, appData, 1)

    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        val onLoggedIn = SignedInAction(navController, coroutineScope, appData)
        if (kind == 0) {
            EmailLoginScreen.AuthScreen(onLoggedIn, NavActionLambda(navController, 2), NavActionLambda(navController, 22), NavActionLambda(navController, 21), authVm)
        } else {
            onLoggedIn.ConnectionScreen(NavActionLambda(navController, 27), NavActionLambda(navController, 2), authVm)
        }
    }
}

/**
 * Route "main": the tabs. HomeScaffold gets the user name, the city, the auth token (as `token`:
 * bookings and plans are the signed-in user's) and the area.
 */
class MainTabsContent(
    private val tokenState: State<String?>,
    private val userNameState: State<String?>,
    private val cityState: State<String?>,
    private val areaState: State<String?>,
    private val navController: NavController,
    private val coroutineScope: CoroutineScope,
    private val appData: SessionRepository,
    private val context: Context,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        val nav = navController
        HomeScaffold(
            userNameState.value,
            cityState.value,
            tokenState.value,
            areaState.value,
            remember(nav) { NavCallbacks(nav, 1) },
            { message -> app.config.showToast(context, message) },
            NavActionLambda(nav, 15),
            remember(nav) { EventHandler(8, coroutineScope, appData) },
            { destination -> if (destination == NavDestination.HOME) nav.navigate("main") { popUpTo("main") { inclusive = true } } else nav.navigate("login") },
            NavActionLambda(nav, 17),
            remember(nav) { UiActionRunner2(context, coroutineScope, tokenState, appData) },
            NavActionLambda(nav, 18),
            NavActionLambda(nav, 19),
            remember(nav) { NavigationAction(coroutineScope, nav, appData) },
        )
    }
}
