/*
 * Builds the attendance screens as a two-tab Compose UI, where one tab scans a library QR code
 * with the camera and the other lists past attendance records. AttendanceScreen collects two state
 * flows from AttendanceViewModel: uiState for scanning and historyState for the record list. The
 * selected tab index decides whether ScanStateContent or RecordsState is drawn. ScanStateContent
 * shows one of four scan states and puts the camera preview on screen only while scanning with
 * camera permission granted. History is requested with the caller's token when the records tab is
 * picked, and RecordsState turns each history state into a spinner, an error, an empty notice or a
 * list of AttendanceRecordItem rows.
 */
package app.attendance

import android.content.pm.PackageManager
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Assignment
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.QrCodeScanner
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import app.auth.ui.EventHandler
import app.booking.payment.DeferredAction
import app.camera.CameraPreviewFactory
import app.navigation.NavActionLambda
import app.permission.rememberPermissionAction
import app.theme.AppColors
import com.teltara.studentapp.core.models.AttendanceRecord
import java.util.concurrent.Executors

/**
 * Draws one record as a rounded card, with the library name and date on one row and the mark time
 * underneath. Long names share the row with the date because of SpaceBetween, so nothing here
 * truncates them.
 */
@Composable
fun AttendanceRecordItem(record: AttendanceRecord) {
    Column(
        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(10.dp)).background(AppColors.surface).padding(12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            Text(record.libraryName, fontWeight = FontWeight.SemiBold, color = AppColors.textPrimary, style = MaterialTheme.typography.bodyMedium)
            Text(record.date, color = AppColors.textSecondary, style = MaterialTheme.typography.bodySmall)
        }
        Spacer(Modifier.height(2.dp))
        // Keeps the first 16 characters and swaps "T" for a space, so an ISO-style
        // YYYY-MM-DDTHH:MM:SS value shows as "YYYY-MM-DD HH:MM". A string shorter than 16
        // characters is shown whole, and one without "T" passes through unchanged.
        Text(
            record.markedAt.take(16).replace("T", " "),
            color = AppColors.textSecondary,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

/**
 * Hosts the camera view through AndroidView. The view itself is built by CameraPreviewFactory,
 * which receives the lifecycle owner, a background executor, a scanning flag and the handler that
 * results go to.
 */
@Composable
fun CameraPreview(modifier: Modifier, handler: EventHandler) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Remembered so that recomposition reuses one single-thread executor instead of creating a new
    // one on every pass; shut down when the preview leaves composition.
    val cameraExecutor = remember { Executors.newSingleThreadExecutor() }
    // Keyed on the remembered executor, so shutdown runs once, when this composable leaves
    // composition. After that, work handed to this executor by the factory is no longer accepted.
    DisposableEffect(cameraExecutor) { onDispose { cameraExecutor.shutdown() } }
    // Starts true and is remembered for as long as the preview stays composed. The same
    // MutableState object is passed to the factory, so any change the factory makes lasts across
    // recompositions.
    val scanning = remember { mutableStateOf(true) }

    // AndroidView calls the factory when it creates the view, not on every recomposition. A new
    // factory instance built on a later pass therefore does not rebuild the camera view.
    AndroidView(
        modifier = modifier,
        factory = CameraPreviewFactory(lifecycleOwner, cameraExecutor, scanning, handler),
    )
}

/**
 * Maps history state to screen content, with one branch for each state type the when names.
 */
@Composable
fun RecordsState(historyState: HistoryState) {
    // Idle and loading both show the spinner. Idle is shown this way because AttendanceScreen
    // requests a load whenever it sees idle on the records tab.
    when (historyState) {
        is HistoryLoadingState, is HistoryIdleState -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator(color = AppColors.primary) }
        is HistoryErrorState -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text(historyState.message, color = AppColors.error, modifier = Modifier.padding(16.dp))
        }
        is HistoryLoadedState -> {
            // A loaded but empty list gets its own centred notice instead of an empty LazyColumn.
            if (historyState.records.isEmpty()) {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Text("📋", style = MaterialTheme.typography.displayMedium)
                        Spacer(Modifier.height(8.dp))
                        Text("Koi attendance record nahi mila", color = AppColors.textSecondary)
                    }
                }
            } else {
                LazyColumn(
                    modifier = Modifier.fillMaxSize().padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) { items(historyState.records) { AttendanceRecordItem(it) } }
            }
        }
    }
}

/**
 * Top-level attendance screen. The token is not stored here; it is passed down on every
 * loadHistory call and into the scan handler, so each request uses the value from the latest
 * composition. The view model defaults to viewModel(), which scopes it to the surrounding
 * ViewModelStoreOwner.
 */
@Composable
fun AttendanceScreen(
    token: String,
    navAction: NavActionLambda,
    vm: AttendanceViewModel = viewModel(),
) {
    val uiState by vm.uiState.collectAsState()
    val historyState by vm.historyState.collectAsState()
    // 0 is the QR scan tab and 1 is the records tab. The value is held with remember, not
    // rememberSaveable, so it returns to 0 whenever this screen is composed again from scratch.
    val selectedTab = remember { mutableIntStateOf(0) }

    // Keyed on the tab index, so the effect runs again on every switch. Each switch to tab 1 calls
    // loadHistory again, even when history was already loaded before.
    LaunchedEffect(selectedTab.intValue) {
        if (selectedTab.intValue == 1) vm.loadHistory(token)
    }

    Scaffold(
        topBar = { TopBarContent(navAction, 1).invoke(currentComposer, 0) },
        containerColor = AppColors.background,
    ) { paddingValues ->
        Column(modifier = Modifier.fillMaxSize().padding(paddingValues)) {

            // Tab row
            TabRow(
                selectedTabIndex = selectedTab.intValue,
                containerColor = AppColors.primaryLight,
                contentColor = AppColors.primary,
            ) {
                Tab(
                    selected = selectedTab.intValue == 0,
                    onClick = { selectedTab.intValue = 0 },
                    text = { Text("QR Scan") },
                    icon = { Icon(Icons.Filled.QrCodeScanner, contentDescription = null) },
                    selectedContentColor = AppColors.primary,
                    unselectedContentColor = AppColors.textSecondary,
                )
                Tab(
                    selected = selectedTab.intValue == 1,
                    onClick = { selectedTab.intValue = 1 },
                    text = { Text("Mere Records") },
                    icon = { Icon(Icons.Filled.Assignment, contentDescription = null) },
                    selectedContentColor = AppColors.primary,
                    unselectedContentColor = AppColors.textSecondary,
                )
            }

            // Only the selected tab's content is composed. Leaving tab 0 removes ScanStateContent,
            // and with it the camera preview, its executor and the remembered permission flag.
            when (selectedTab.intValue) {
                0 -> ScanStateContent(uiState, vm, token)
                1 -> {
                    // Auto-load if not yet loaded
                    if (historyState is HistoryIdleState) vm.loadHistory(token)
                    RecordsState(historyState)
                }
            }
        }
    }
}

/**
 * Draws the scan tab for the current uiState. Camera permission is tracked locally, while marking,
 * success and error all come from the view model.
 */
@Composable
fun ScanStateContent(
    uiState: UiState,
    vm: AttendanceViewModel,
    token: String,
) {
    val context = LocalContext.current
    // Reads the permission once, when this composable enters composition. After that, only the
    // permission callback below changes the value, so a grant made outside the app is picked up
    // only after this tab is composed again.
    val cameraGranted = remember {
        mutableStateOf(
            ContextCompat.checkSelfPermission(
                context,
                android.Manifest.permission.CAMERA,
            ) ==
                PackageManager.PERMISSION_GRANTED,
        )
    }
    // The callback writes the result into cameraGranted. That recomposes this screen, and it
    // switches between the preview and the "Allow Camera" prompt.
    val permAction =
        rememberPermissionAction(
            permission = android.Manifest.permission.CAMERA,
            title = "Camera ki anumati",
            explanation = "Library ka attendance QR code scan karne ke liye camera chahiye. Koi photo ya video save ya upload nahi hoti.",
        ) { granted -> cameraGranted.value = granted }
    // Runs once per entry into composition. Switching back to the scan tab without permission asks
    // again.
    LaunchedEffect(Unit) { if (!cameraGranted.value) permAction() }

    Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        when (uiState) {
            is ScanningUiState -> {
                // The preview exists only while scanning, with the permission granted. Any other
                // scan state removes the AndroidView from composition.
                if (cameraGranted.value) {
                    // weight(1f) makes the preview take all the height the hint bar below does not
                    // use. That only works because the call sits directly inside the Column's
                    // scope.
                    CameraPreview(
                        modifier = Modifier.weight(1f),
                        handler = EventHandler(5, vm, token),
                    )
                    Box(
                        Modifier.fillMaxWidth().background(AppColors.surface).padding(16.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                            Icon(Icons.Filled.QrCodeScanner, contentDescription = null, modifier = Modifier.size(18.dp), tint = AppColors.textSecondary)
                            Text("  Library ka QR code scan karein", color = AppColors.textSecondary, style = MaterialTheme.typography.bodyMedium)
                        }
                    }
                } else {
                    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        Column(
                            modifier = Modifier.padding(32.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            Text("📷", style = MaterialTheme.typography.displayMedium)
                            Spacer(Modifier.height(12.dp))
                            Text(
                                "Camera permission chahiye QR scan karne ke liye",
                                color = AppColors.textSecondary,
                                style = MaterialTheme.typography.bodyMedium,
                            )
                            Spacer(Modifier.height(12.dp))
                            // Keyed on permAction, so the wrapper is built again only when
                            // rememberPermissionAction returns a different action object.
                            // Otherwise the same instance is kept across recompositions.
                            val action = remember(permAction) { DeferredAction(permAction, 5) }
                            Button(
                                onClick = { action() },
                                colors = ButtonDefaults.buttonColors(containerColor = AppColors.primary),
                            ) { Text("Allow Camera") }
                        }
                    }
                }
            }

            is MarkingUiState -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                    CircularProgressIndicator(color = AppColors.primary)
                    Spacer(Modifier.height(12.dp))
                    Text("Attendance mark ho rahi hai…", color = AppColors.textSecondary)
                }
            }

            is SuccessUiState -> {
                // result.already picks between two looks: the primary-light background, icon tint
                // and "already marked" title, or the success colours and a first-time
                // confirmation.
                Box(Modifier.fillMaxSize().padding(24.dp), contentAlignment = Alignment.Center) {
                    Column(
                        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp))
                            .background(if (uiState.result.already) AppColors.primaryLight else AppColors.successLight)
                            .padding(24.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Icon(
                            Icons.Filled.CheckCircle,
                            contentDescription = null,
                            modifier = Modifier.size(56.dp),
                            tint = if (uiState.result.already) AppColors.primary else AppColors.success,
                        )
                        Spacer(Modifier.height(12.dp))
                        Text(
                            if (uiState.result.already) "Aaj pehle hi mark ho chuki hai!" else "Haziri lag gayi! ✅",
                            fontWeight = FontWeight.Bold,
                            color = AppColors.textPrimary,
                            style = MaterialTheme.typography.titleLarge,
                        )
                        Spacer(Modifier.height(8.dp))
                        Text(uiState.result.libraryName, color = AppColors.textPrimary, style = MaterialTheme.typography.bodyLarge)
                        uiState.result.shiftName?.let {
                            Text(it, color = AppColors.textSecondary, style = MaterialTheme.typography.bodyMedium)
                        }
                        uiState.result.seatNumber?.let {
                            // Shows only when a seat number is present. The room is added in
                            // brackets when it exists, so seat 12 in room A reads "Seat 12 (A)",
                            // and with no room it reads "Seat 12". A room with no seat shows
                            // nothing.
                            Text("Seat $it${uiState.result.roomName?.let { r -> " ($r)" } ?: ""}", color = AppColors.textSecondary, style = MaterialTheme.typography.bodyMedium)
                        }
                        Spacer(Modifier.height(20.dp))
                        // Control goes back to the view model through resetScan. What appears next
                        // depends on the uiState it emits afterwards, and the preview comes back
                        // only if that state is scanning.
                        Button(
                            onClick = { vm.resetScan() },
                            modifier = Modifier.fillMaxWidth(),
                            colors = ButtonDefaults.buttonColors(containerColor = AppColors.primary),
                        ) { Text("Done") }
                    }
                }
            }

            is ErrorUiState -> {
                Box(Modifier.fillMaxSize().padding(24.dp), contentAlignment = Alignment.Center) {
                    Column(
                        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(AppColors.errorLight).padding(20.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text("⚠️", style = MaterialTheme.typography.headlineLarge)
                        Spacer(Modifier.height(8.dp))
                        Text(uiState.message, color = AppColors.error, style = MaterialTheme.typography.bodyMedium)
                        Spacer(Modifier.height(16.dp))
                        // Same reset path as Done. Retrying needs a new uiState from the view
                        // model, not just a recomposition, because this card is drawn only for
                        // ErrorUiState.
                        Button(
                            onClick = { vm.resetScan() },
                            modifier = Modifier.fillMaxWidth(),
                            colors = ButtonDefaults.buttonColors(containerColor = AppColors.primary),
                        ) { Text("Try Again") }
                    }
                }
            }
        }
    }
}
