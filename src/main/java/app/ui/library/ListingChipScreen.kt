/*
 * Finds the chip whose id matches chipId in the app config, then loads libraries through
 * ListViewModel using that chip's filter and the city, and shows the view model's uiState inside a
 * scaffold. The permission action, the load coroutine and the content all get the same filter,
 * city and view model. The load effect is keyed on chipId alone, so it runs again when the chip
 * changes but not when the city or config changes.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.ui.library

import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import app.config.CategoryChipsSection
import app.config.ChipFilter
import app.config.LocalAppConfig
import app.navigation.NavActionLambda
import app.navigation.NavCallbacks
import app.permission.rememberPermissionAction
import kotlinx.coroutines.CoroutineScope
import theme.AppColors

/**
 * Libraries for a category chip (`libraries_filter/{chipId}`): the chip's filter from the remote
 * config's chip sections, loaded for the saved city [cityName]; a "nearby" chip asks for location
 * first (15 km around it, else the city). A card opens the library through [onOpenLibrary].
 */
@Composable
fun ListingChipScreen(
    chipId: String,
    cityName: String?,
    onBack: NavActionLambda,
    onOpenLibrary: NavCallbacks,
    cardQrGeneratorProvider: Any? = null,
    viewModel: ListViewModel = viewModel(),
) {
    val config = LocalAppConfig.current
    // Chips from every CategoryChipsSection are flattened in section order and the first matching
    // id wins, so a later duplicate id is never reached; an unknown id gives null here and a null
    // title chip below.
    val chip = config.sections.filterIsInstance<CategoryChipsSection>().flatMap { it.chips }.firstOrNull { it.id == chipId }
    // An unknown chip falls back to a filter made of empty and false values, and the load effect
    // still runs with it.
    val filter = chip?.filter ?: ChipFilter(emptyList(), false, null, false, false, null)
    // A missing city becomes the empty string, and that is what the action, the load coroutine and
    // the content receive.
    val city = cityName ?: ""
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val state = viewModel.uiState.collectAsState()
    // Built once and handed to both the load coroutine and the content; its callback passes its
    // argument to ActionHandler kind 0 along with the screen's scope, context, view model, city
    // and filter.
    val onNearby = rememberPermissionAction(
        "android.permission.ACCESS_FINE_LOCATION",
        "Location ki anumati",
        "Aas-paas ki libraries dikhane ke liye location chahiye.",
        { ActionHandler(0, scope, context, viewModel, city, filter)(it) },
    )
    LaunchedEffect(chipId, block = LibraryLoadCoroutine(filter, onNearby, viewModel, city, null) as suspend CoroutineScope.() -> Unit)
    Scaffold(
        topBar = {
            TopAppBar(
                title = ScreenHeaderComposable(chip, 0) as @Composable () -> Unit,
                navigationIcon = ScreenHeaderComposable(onBack, 1) as @Composable () -> Unit,
                colors = TopAppBarDefaults.topAppBarColors(containerColor = AppColors.surface),
            )
        },
        containerColor = AppColors.background,
    ) { LibraryScreenContent(state, filter, onNearby, viewModel, city, onOpenLibrary)(it) }
}
