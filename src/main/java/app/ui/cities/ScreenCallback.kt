/*
 * Packs several unrelated callbacks into one function object whose four untyped slots (state,
 * owner, executor, extra) are cast by kind on each call. Kind 0 selects a city from the typed
 * query, kinds 1 and 3 fill a LazyListScope with library rows or paged posts, kind 2 submits a
 * review report, and any other kind builds a camera preview. The two secondary constructors fix
 * the slot order for the camera and report cases. Callers of the primary constructor must put each
 * value in the slot its kind casts, or a ClassCastException occurs when the callback runs.
 */
package app.ui.cities

import android.content.Context
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import app.camera.CameraTask
import app.config.ChipFilter
import app.home.LibraryListItemContent
import app.main.ItemKeyMapper
import app.main.SessionRepository
import app.navigation.CitySelectedAction
import app.navigation.NavActionLambda
import app.navigation.NavCallbacks
import app.review.ReportInProgress
import app.review.ReportViewModel
import app.auth.ui.EventHandler as ScanCallback
import app.ui.library.FeedFooter
import app.ui.library.LibraryComposables
import app.ui.library.LibrarySearchSuccess
import app.ui.library.LibrarySummaryHeader
import app.ui.library.PagedListViewModel
import app.ui.library.PagedState
import com.teltara.studentapp.core.models.Review
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.concurrent.ExecutorService

@Suppress("UNCHECKED_CAST")
class ScreenCallback(val state: Any?, val owner: Any?, val executor: Any?, val extra: Any?, val kind: Int) : (Any?) -> Any? {

    /**
     * Camera case: the scanning flag goes to state, the lifecycle owner to owner, the executor to
     * executor and the scan callback to extra. Kind 4 reaches the else branch.
     */
    constructor(lifecycleOwner: LifecycleOwner, cameraExecutor: ExecutorService, scanning: MutableState<Boolean>, scanCallback: ScanCallback) : this(scanning, lifecycleOwner, cameraExecutor, scanCallback, 4)

    /**
     * Report case: the dialog flag goes to state, the view model to owner, the token to executor
     * and the review to extra.
     */
    constructor(reportVm: ReportViewModel, token: String, review: Review, dialogVisible: MutableState<Boolean>) : this(dialogVisible, reportVm, token, review, 2)

    // kind selects which callback this instance stands for
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val query = state as State<String>
                val scope = owner as CoroutineScope
                val navigator = executor as CitySelectedAction
                val sessionManager = extra as SessionRepository
                // A blank or whitespace-only query does nothing. Otherwise the trimmed text is
                // passed, so "  abc " selects "abc".
                if (!query.value.isBlank()) {
                    CitySelectionScreens.selectCity(scope, navigator, sessionManager, query.value.trim())
                }
                return Unit
            }
            1 -> {
                val scope = arg as LazyListScope
                val results = state as LibrarySearchSuccess
                val filter = executor as ChipFilter
                val onOpen = extra as NavCallbacks
                val title = owner as String
                scope.item("filter_head", "head") {
                    with(LibrarySummaryHeader(results, title, filter)) { Content() }
                }
                val libraries = results.libraries
                if (libraries.isEmpty()) {
                    scope.item("filter_empty", "empty", LibraryComposables.filterEmpty)
                } else {
                    // Libraries are laid out two per row. Five libraries chunk into rows of 2, 2
                    // and 1, giving three lazy items.
                    val rows = libraries.chunked(2)
                    val keyMapper = ItemKeyMapper(18)
                    val typeMapper = ItemKeyMapper(19)
                    // The key lambda asserts a non-null result from ItemKeyMapper, so a row that
                    // maps to null throws while the list is built.
                    scope.items(rows.size, { keyMapper.invoke(rows[it])!! }, { typeMapper.invoke(rows[it]) }) { index ->
                        LibraryListItemContent(rows, onOpen, 2, index)
                    }
                }
                return Unit
            }
            2 -> {
                val reason = arg as String
                val reportVm = owner as ReportViewModel
                val review = extra as Review
                val dialogVisible = state as MutableState<Boolean>
                val id = review.id
                val token = executor as String
                // The report state changes at once, before the coroutine runs. The dialog also
                // closes without waiting for submitReport, which runs in viewModelScope and so
                // outlives this composition.
                reportVm.reportState.value = ReportInProgress
                reportVm.viewModelScope.launch {
                    reportVm.submitReport(id, token, reason)
                }
                dialogVisible.value = false
                return Unit
            }
            3 -> {
                val scope = arg as LazyListScope
                val postsState = state as State<PagedState>
                val navCallbacks = executor as NavActionLambda
                // Posts are read from the state's value when this block runs. A later page change
                // takes effect only when the LazyListScope block runs again.
                val posts = postsState.value.items
                val keyMapper = ItemKeyMapper(28)
                val typeMapper = ItemKeyMapper(29)
                val viewModel = extra as PagedListViewModel
                val title = owner as String
                scope.items(posts.size, { keyMapper.invoke(posts[it])!! }, { typeMapper.invoke(posts[it]) }) { index ->
                    LibraryListContent(posts, title, navCallbacks, viewModel, 4)(this, index)
                }
                // The footer is added after every post, so it is always the last item.
                scope.item("posts_footer", "footer") {
                    with(FeedFooter(viewModel, postsState)) { Content() }
                }
                return Unit
            }
            else -> {
                val lifecycleOwner = owner as LifecycleOwner
                val cameraExecutor = executor as ExecutorService
                val scanning = state as MutableState<Boolean>
                val scanCallback = extra as ScanCallback
                val context = arg as Context
                // A new PreviewView is created and returned at once. CameraTask binds the camera
                // later, on the main executor, once the provider future completes.
                val previewView = PreviewView(context)
                val cameraProviderFuture = ProcessCameraProvider.getInstance(context)
                cameraProviderFuture.addListener(
                    CameraTask(cameraProviderFuture, lifecycleOwner, previewView, cameraExecutor, scanning, scanCallback, 1),
                    ContextCompat.getMainExecutor(context)
                )
                return previewView
            }
        }
    }
}
