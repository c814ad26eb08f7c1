/*
 * Builds the app's root Compose UI. AppRoot collects remote config and connectivity, pushes accent
 * colors into ThemeState, publishes both values through composition locals, and shows the
 * maintenance or forced-update screens ahead of the normal UI. MainScreen owns the nav controller
 * and one SessionRepository, turns its flows into state, keeps the Crashlytics user id in step,
 * logs out on a security reset, and passes everything to AppNavGraph inside a NavHost that starts
 * at "splash". HomeScaffold switches bottom-nav tabs through local state, hides QR when its flag
 * is off, and sends PLANS and QR elsewhere when name is null.
 */
@file:JvmName("AppScreens")

package app.navigation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import analytics.ScreenLogger
import app.auth.ui.EventHandler
import app.auth.ui.LoginViewModel
import app.booking.ui.BookingsScreen
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.config.LocalAppConfig
import app.config.MaintenanceScreen
import app.config.OfflineBanner
import app.config.RemoteConfigRepository
import app.config.UpdateRequiredScreen
import app.config.isFeatureEnabled
import app.home.BottomNavItems
import app.home.HomeScreen
import app.network.LocalIsOnline
import app.network.AppState
import app.membership.ui.MembershipScreen
import app.account.delete.ProfileScreen
import app.main.SessionRepository
import app.main.UiActionRunner2
import theme.AppColors
import theme.ThemeState

@Composable
fun AppRoot(
    deepLinkAction: String?,
    deepLinkTenantId: String?
) {
    val remoteConfig by RemoteConfigRepository.config.collectAsState()
    val isConnected by AppState.isOnline.collectAsState()
    // Keyed on both accent values, so it runs again only when one of them changes. When accentDark
    // is null the light accent is used for both slots, so a config with only accent set gives the
    // same color in both modes.
    LaunchedEffect(remoteConfig.accent, remoteConfig.accentDark) {
        val accent = remoteConfig.accent
        if (accent != null) {
            ThemeState.update(Color(accent), Color(remoteConfig.accentDark ?: accent))
        } else {
            // Revert to defaults if no remote accent is provided
            ThemeState.update(
                Color(0xFF00D2A8),
                Color(0xFF00A882)
            )
        }
    }

    // Keyed on connectivity alone, so it reads whichever remoteConfig was current when isConnected
    // changed. Going offline does nothing here. Coming back online with no remote accent reapplies
    // the same defaults as the effect above.
    LaunchedEffect(isConnected) {
        if (isConnected && remoteConfig.accent == null) {
            // Revert to default teal color when network is restored and the config sets no accent
            ThemeState.update(
                Color(0xFF00D2A8),
                Color(0xFF00A882)
            )
        }
    }

    // Descendants read the config and online status through these locals rather than through
    // parameters.
    CompositionLocalProvider(
        LocalAppConfig provides remoteConfig,
        LocalIsOnline provides isConnected
    ) {
        // The order of checks sets priority: maintenance wins over a required update. The normal
        // UI appears only when neither applies.
        if (remoteConfig.maintenance.enabled) {
            MaintenanceScreen(remoteConfig.maintenance)
        } else if (RemoteConfigRepository.isUpdateRequired(remoteConfig)) {
            UpdateRequiredScreen(remoteConfig.update)
        } else {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(AppColors.Background),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                if (!isConnected) {
                    OfflineBanner(Modifier)
                }
                // weight(1f) gives MainScreen whatever height the banner leaves.
                MainScreen(
                    modifier = Modifier
                        .weight(1f)
                        .then(
                            // The banner sits under the status bar, so the content below must not pad for it again
                            if (!isConnected)
                                Modifier.consumeWindowInsets(WindowInsets.statusBars)
                            else Modifier
                        )
                )
            }
        }
    }
}

@Composable
fun MainScreen(modifier: Modifier) {
    val navController = rememberNavController()
    val context = LocalContext.current
    // Remembered without keys, so one repository instance serves this composition even if the
    // context changes.
    val sessionRepository = remember { SessionRepository(context) }
    val scope = rememberCoroutineScope()
    // The token starts from its loaded value; the stored fields start as null.
    val token = sessionRepository.userState.collectAsState()
    val name = sessionRepository.userNameFlow.collectAsState(null)
    val selectedCity = sessionRepository.selectedCityFlow.collectAsState(null)
    val selectedArea = sessionRepository.selectedAreaFlow.collectAsState(null)
    val securityReset = sessionRepository.resetEvents.collectAsState()
    val userId = sessionRepository.userIdFlow.collectAsState(null)

    // Relaunches whenever the user id value changes. The State itself is passed to the block, so
    // it can read the latest value.
    LaunchedEffect(userId.value, block = CrashlyticsUserIdSetter(userId))

    DisposableEffect(navController) {
        // The result of invoking NavCallbacks with the effect scope is used as this effect's
        // disposal result. It is rebuilt only when navController changes.
        NavCallbacks(navController, 0)(this) as DisposableEffectResult
    }

    // Runs again each time the reset flag changes and acts only when it is true. logout finishes
    // before the jump to the graph's start destination.
    LaunchedEffect(securityReset.value) {
        if (securityReset.value) {
            sessionRepository.logout()
            navController.navigate(navController.graph.startDestinationId)
        }
    }

    // Created with remember rather than viewModel(), so it lives only as long as MainScreen stays
    // composed.
    val loginViewModel = remember { LoginViewModel() }
    // Read on every recomposition, so a config change reaches AppNavGraph on the next pass.
    val bookingEnabled = isFeatureEnabled("booking_enabled")
    NavHost(
        navController = navController,
        startDestination = "splash",
        modifier = modifier
    ) {
        // The graph's routes are built by invoking AppNavGraph on the NavHost's builder scope.
        AppNavGraph(
            scope,
            sessionRepository,
            navController,
            selectedCity,
            token,
            name,
            selectedArea,
            context,
            loginViewModel,
            bookingEnabled
        ).invoke(this)
    }
}

// ─────────────────────────────────────────────────────────────────────────────
// HOME SCAFFOLD
// ─────────────────────────────────────────────────────────────────────────────
@Composable
internal fun HomeScaffold(
    name: String?,
    city: String?,
    token: String?,
    area: String?,
    callbacks: NavCallbacks,
    onFailure: (String) -> Unit,
    onCityChange: NavActionLambda,
    eventHandler: EventHandler,
    onNavigate: (NavDestination) -> Unit,
    onPermissionRequest: NavActionLambda,
    activeDialog: UiActionRunner2,
    onSuccess: () -> Unit,
    onLogout: () -> Unit,
    onClose: () -> Unit
) {
    // Plain remember, so the selected tab resets to HOME whenever this scaffold leaves composition
    // and comes back.
    val currentScreen = remember { mutableStateOf(NavDestination.HOME) }
    ScreenLogger()
    
    val qrEnabled = isFeatureEnabled("qr_attendance_enabled")
    // Recomputed only when the flag flips. When it is on, every entry is kept; when it is off,
    // only QR is dropped.
    val nav = remember(qrEnabled) { 
        NavDestination.entries.filter { qrEnabled || it != NavDestination.QR }
    }

    Scaffold(
        bottomBar = {
            NavigationBar { BottomNavItems(nav, currentScreen) }
        }
    ) { padding ->
        Box(Modifier.padding(padding)) {
            when (currentScreen.value) {
                NavDestination.HOME -> {
                    // With a non-null name, PLANS opens as a local tab. Otherwise the request goes
                    // to onNavigate, which decides where to go. The lambda is rebuilt when name or
                    // onNavigate changes.
                    val onOpenPlans: () -> Unit = remember(name, onNavigate) {
                        {
                            if (name != null) {
                                currentScreen.value = NavDestination.PLANS
                            } else {
                                onNavigate(NavDestination.PLANS)
                            }
                        }
                    }
                    HomeScreen(
                        city,
                        null,
                        null,
                        name,
                        callbacks,
                        NavActionLambda(callbacks.navController, 15),
                        { NavCallbacks(callbacks.navController, 1)(it.id) },
                        onOpenPlans,
                        { callbacks.navController.navigate("libraries_filter/$it") },
                        { eventHandler(it) },
                    )
                }
                // A null token is passed as an empty string.
                NavDestination.BOOKINGS -> BookingsScreen(
                    token.orEmpty()
                )
                NavDestination.PLANS  -> {
                    if (name == null) {
                        // Fires once each time this branch enters composition, sending the user
                        // back to HOME without showing membership content.
                        LaunchedEffect(Unit) { onNavigate(NavDestination.HOME) }
                    } else {
                        MembershipScreen(token.orEmpty(), NavActionLambda(callbacks.navController, 0))
                    }
                }
                NavDestination.QR -> {
                    // QR draws nothing itself. Each time the tab is entered, the effect calls
                    // onSuccess when name is set and otherwise redirects to HOME.
                    LaunchedEffect(Unit) {
                        if (name == null) {
                            onNavigate(NavDestination.HOME)
                        } else {
                            onSuccess()
                        }
                    }
                }
                // The third argument, name != null, tells the screen whether a name is known. The
                // trailing viewModel() is scoped to the nearest ViewModelStoreOwner, not to this
                // tab.
                NavDestination.PROFILE -> ProfileScreen(
                    name,
                    city,
                    name != null,
                    token,
                    NavActionLambda(callbacks.navController, 16),
                    onPermissionRequest,
                    activeDialog,
                    onCityChange,
                    { callbacks.navController.navigate("my_bookings") },
                    onLogout,
                    onClose,
                    androidx.lifecycle.viewmodel.compose.viewModel()
                )
            }
        }
    }
}
