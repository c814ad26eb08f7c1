/*
 * Builds the city picker: it loads cities, groups them by initial letter, searches as the query
 * changes and asks for coarse location through a permission check whose outcome drives a one-shot
 * effect. The prompt and its asked mark share the bml_ui preferences and keys with
 * rememberPermissionAction. All the state is handed to LocationSearchScreen inside a Scaffold.
 */
package app.ui.cities

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import app.main.ActionCallbackLambda
import app.main.PermissionCheckAction
import app.main.PreferenceFlowMapper
import app.main.SessionRepository
import app.navigation.CitySelectedAction
import com.teltara.studentapp.core.models.CityWithLibraries
import kotlinx.coroutines.flow.flow

/**
 * Needed for the casts of letterIndex, withLibraries and the top bar lambda, which the compiler
 * cannot check.
 */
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
    // Stays true until the refresh launched below returns.
    val listLoading = remember { mutableStateOf(true) }
    val cities = viewModel.cities.collectAsState()
    val withLibraries = remember { flow<Any?> { viewModel.cities.collect(PreferenceFlowMapper(this, 5)) } }.collectAsState(emptyList<CityWithLibraries>())
    // Cities are sorted first and then grouped by their upper-cased first character, and groupBy
    // keeps that order. For example, "agra" and "Ajmer" share the key "A", and an empty name falls
    // under the empty key.
    val grouped = remember { derivedStateOf { cities.value.sortedWith(CityOrderComparator(1)).groupBy { it.name.take(1).uppercase() } } }
    val letterIndex = remember { derivedStateOf { ActionCallbackLambda(viewModel.nearby.libraries, withLibraries, grouped, 4)() as Map<String, Int> } }
    // Location: the check runs first; a missing permission is asked for, or sends the user to the settings.
    val permission = "android.permission.ACCESS_COARSE_LOCATION"
    val prefs = remember { context.getSharedPreferences("bml_ui", 0) }
    val permissionResult = remember { mutableStateOf<Any?>(null) }
    // rememberUpdatedState lets the launcher and the remembered locator call the callback from the
    // latest composition.
    val onPermission = rememberUpdatedState(LocationPermissionCallback(scope, locating, locError, context, viewModel, onCitySelected, session))
    // As in ListBuilderAction kind 0: the "asked" mark is saved before the latest callback runs.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { prefs.edit().putBoolean("asked_$permission", true).apply(); onPermission.value(it) }
    // Remembered without keys; it still reaches new callbacks through onPermission.
    val locator = remember { PermissionCheckAction(context, permission, prefs, onPermission, permissionResult, 0) }
    // Resetting to null lets the same outcome fire again when it is set later. The reset itself
    // reruns the effect once with null, which does nothing.
    LaunchedEffect(permissionResult.value) {
        if (permissionResult.value == "explain") launcher.launch(permission)
        if (permissionResult.value == "settings") ActionCallbackLambda(context, onPermission, permissionResult, 1)()
        permissionResult.value = null
    }
    // Keyed on Unit, so it runs once while the screen stays composed.
    LaunchedEffect(Unit) { viewModel.citiesRepository.refresh(); listLoading.value = false }
    // Runs again on each change of the query, first with the empty query.
    LaunchedEffect(query.value) { CitySearchTask(viewModel, query.value).run() }
    Scaffold(topBar = TopBarLambda(title, onBack, enabled, onSkip) as @Composable () -> Unit) { padding ->
        LocationSearchScreen(
            rememberLazyListState(), query, scope, onCitySelected, session, viewModel.loadingFlow.collectAsState(),
            viewModel.searchResultsFlow.collectAsState(), locator, locating, locError, viewModel.nearby.libraries, withLibraries as androidx.compose.runtime.State<List<CityWithLibraries>>,
            grouped, listLoading, cities, draggedLetter, LocalHapticFeedback.current, letterIndex,
        )(padding)
    }
}
