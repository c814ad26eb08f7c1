package app.ui.cities

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.main.ActionCallbackLambda
import app.main.ListBuilderAction
import app.main.PermissionCheckAction
import app.main.PreferenceFlowMapper
import app.main.SessionRepository
import app.navigation.CitySelectedAction
import app.navigation.saveCityCoroutine
import app.ui.theme.AppColors
import com.teltara.studentapp.core.models.CityWithLibraries
import com.teltara.studentapp.core.models.NearbyCity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/** Letters of the A–Z index, in the order the index draws them. */
val alphabet: List<String> = ('A'..'Z').map { it.toString() }

val popularCities: List<String> = listOf("Delhi", "Jaipur", "Kota", "Indore", "Lucknow", "Patna", "Bhopal", "Pune")

object CitySelectionScreens {
    @JvmField val popularCities: List<String> = app.ui.cities.popularCities

    /** With an action, it saves the city and leaves the picker; without one, it only saves. */
    @JvmStatic fun selectCity(scope: CoroutineScope, onSelected: CitySelectedAction?, sessionManager: SessionRepository, city: String) {
        if (onSelected != null) onSelected(city, null) else scope.launch { saveCityCoroutine(sessionManager, city, null) }
    }

    @Composable
    fun cityChip(name: String, libraries: Int, onClick: CitySelectAction) {
        Surface(onClick = onClick, shape = RoundedCornerShape(20.dp), border = BorderStroke(1.dp, AppColors.borderColor), color = AppColors.surface) {
            Row(Modifier.padding(horizontal = 12.dp, vertical = 8.dp)) {
                Text(name, color = AppColors.textPrimary, fontWeight = FontWeight.Medium, style = MaterialTheme.typography.bodySmall)
                Text("  $libraries", color = AppColors.accent, style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}

@Composable
fun NearbyCity.cityCard(onClick: CitySelectAction) {
    Surface(onClick = onClick, shape = RoundedCornerShape(10.dp), border = BorderStroke(1.dp, AppColors.borderColor), color = AppColors.surface) {
        Column(Modifier.padding(horizontal = 12.dp, vertical = 8.dp)) {
            Text(name, color = AppColors.textPrimary, fontWeight = FontWeight.Medium, style = MaterialTheme.typography.bodySmall)
            Text("%.1f km".format(distanceKm), color = AppColors.textSecondary, style = MaterialTheme.typography.labelSmall)
        }
    }
}

/** The picker's constant content, typed for Kotlin callers (the instances live in ComposableSingletons). */
@Suppress("UNCHECKED_CAST")
object SearchComposables {
    val actionLabel = ComposableSingletons.skipButtonLabelLambda as @Composable RowScope.() -> Unit
    val searchPlaceholder = ComposableSingletons.searchHintLambda as @Composable () -> Unit
    val searchIcon = ComposableSingletons.searchIconLambda as @Composable () -> Unit
    val emptyState = ComposableSingletons.emptyCityListLambda as @Composable LazyItemScope.() -> Unit
    val alphabet = ComposableSingletons.allCitiesHeaderLambda as @Composable LazyItemScope.() -> Unit
    val loadingIndicator = ComposableSingletons.loadingIndicatorLambda as @Composable LazyItemScope.() -> Unit
}

@Suppress("UNCHECKED_CAST")
@Composable
fun CitySearchScreen(title: String, onCitySelected: CitySelectedAction, onBack: () -> Unit, enabled: Boolean, onSkip: () -> Unit, viewModel: CitySearchViewModel) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val session = remember { SessionRepository(context) }
    val query = remember { mutableStateOf("") }
    val locating = remember { mutableStateOf(false) }
    val locError = remember { mutableStateOf<String?>(null) }
    val draggedLetter = remember { mutableStateOf<String?>(null) }
    val listLoading = remember { mutableStateOf(true) }
    val cities = viewModel.cities.collectAsState()
    val withLibraries = remember { flow<Any?> { viewModel.cities.collect(PreferenceFlowMapper(this, 5)) } }.collectAsState(emptyList<CityWithLibraries>())
    val grouped = remember { derivedStateOf { cities.value.sortedWith(CityOrderComparator(1)).groupBy { it.name.take(1).uppercase() } } }
    val letterIndex = remember { derivedStateOf { ActionCallbackLambda(viewModel.nearby.libraries, withLibraries, grouped, 4)() as Map<String, Int> } }
    // Location: the check runs first; a missing permission is asked for, or sends the user to the settings.
    val permission = "android.permission.ACCESS_COARSE_LOCATION"
    val prefs = remember { context.getSharedPreferences("bml_ui", 0) }
    val permissionResult = remember { mutableStateOf<Any?>(null) }
    val onPermission = rememberUpdatedState(LocationPermissionCallback(scope, locating, locError, context, viewModel, onCitySelected, session))
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { ListBuilderAction(prefs, permission, onPermission, 0)(it) }
    val locator = remember { PermissionCheckAction(context, permission, prefs, onPermission, permissionResult, 0) }
    LaunchedEffect(permissionResult.value) {
        if (permissionResult.value == "explain") launcher.launch(permission)
        if (permissionResult.value == "settings") ActionCallbackLambda(context, onPermission, permissionResult, 1)()
        permissionResult.value = null
    }
    LaunchedEffect(Unit) { viewModel.citiesRepository.refresh(); listLoading.value = false }
    LaunchedEffect(query.value) { CitySearchTask(viewModel, query.value).run() }
    Scaffold(topBar = TopBarLambda(title, onBack, enabled, onSkip) as @Composable () -> Unit) { padding ->
        LocationSearchScreen(
            rememberLazyListState(), query, scope, onCitySelected, session, viewModel.loadingFlow.collectAsState(),
            viewModel.searchResultsFlow.collectAsState(), locator, locating, locError, viewModel.nearby.libraries, withLibraries as androidx.compose.runtime.State<List<CityWithLibraries>>,
            grouped, listLoading, cities, draggedLetter, LocalHapticFeedback.current, letterIndex,
        )(padding)
    }
}
