/*
 * Turns eight kinds of one-argument UI events into actions, picked by the integer kind. first and
 * second hold the values captured when the handler is built, and p1 is the value passed at call
 * time. Each branch casts these three to the types it expects, so a handler built with a kind that
 * does not match its values throws ClassCastException when called. Some branches launch coroutines
 * on a view model scope or a given scope, and others fill lazy lists or grids or update
 * MutableState flags.
 */
package app.auth.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextLayoutResult
import androidx.lifecycle.viewModelScope
import app.attendance.AttendCoroutine
import app.attendance.AttendanceViewModel as AttendViewModel
import app.attendance.MarkingUiState as AttendedState
import app.compat.MainThreadLambda
import app.config.CategoryChipsSection
import app.home.LibraryItemsContent
import app.home.LibraryListItemContent
import app.main.ItemKeyMapper
import app.main.PermissionCheckAction
import app.main.SectionCallback
import app.main.SessionRepository
import app.membership.ui.ItemIndexLambda
import app.membership.ui.LambdaDispatcher
import app.navigation.NavCallbacks
import app.navigation.SessionLogoutCoroutine
import app.ui.library.MappedCallback
import app.ui.library.SuccessState
import com.google.mlkit.vision.barcode.common.Barcode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** One-argument callback whose behaviour is selected by [kind]. */
class EventHandler(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // p1 is the code the user typed. Phone, the Firebase flag and the verification id
                // all come from the captured CodeEntry.
                val code = p1 as String
                val state = second as CodeEntry
                val vm = first as AuthViewModel
                vm.viewModelScope.launch(
                    block = SubmitOtpCoroutine(vm, state.isFirebase, state.verificationId, code, state.phone, null)
                )
            }
            1 -> {
                val scope = p1 as LazyListScope
                val section = first as CategoryChipsSection
                val onChipSelectLambda = second as Function1<*, *>
                val items = section.items
                // The arguments follow LazyListScope.items(count, key, contentType, itemContent).
                // Each one is built over the same section items, so each row index maps into one
                // list.
                scope.items(
                    items.size, MainThreadLambda(13, SectionCallback(section, 3), items) as (Int) -> Any,
                    MainThreadLambda(14, ItemKeyMapper(13), items),
                    { LibraryListItemContent(items, onChipSelectLambda, 0, it) }
                )
            }
            2 -> {
                val scope = p1 as KeyboardActionScope
                val query = first as String
                val onSearch = second as PermissionCheckAction
                // The scope is not used. A query that is empty or only whitespace, such as "   ",
                // never calls onSearch.
                if (!query.isBlank()) onSearch()
            }
            3 -> {
                val layout = p1 as TextLayoutResult
                val expanded = first as MutableState<Boolean>
                val isOverflowed = second as MutableState<Boolean>
                // The overflow flag is updated only while the text is collapsed. Once expanded, it
                // keeps the value measured in the collapsed layout.
                if (!expanded.value) isOverflowed.value = layout.hasVisualOverflow
            }
            4 -> {
                val barcodes = p1 as List<Barcode>
                val onScanned = first as EventHandler
                val scanning = second as MutableState<Boolean>
                // Only QR-format barcodes with a non-null raw value count. Other formats and null
                // values are skipped.
                for (barcode in barcodes) {
                    if (barcode.format == Barcode.FORMAT_QR_CODE) {
                        val value = barcode.rawValue ?: continue
                        if (scanning.value) {
                            // The flag is cleared before the callback runs. So out of a batch
                            // holding two QR codes only the first is delivered, and later batches
                            // are ignored until something sets scanning back to true.
                            scanning.value = false
                            onScanned.invoke(value)
                        }
                    }
                }
            }
            5 -> {
                val request = p1 as String
                val viewModel = first as AttendViewModel
                val token = second as String
                // Accepts a link containing /attend/<id> or a bare numeric id
                val match = Regex("/attend/(\\d+)").find(request)
                val id = if (match != null) match.groupValues[1].toIntOrNull() else request.trim().toIntOrNull()
                // No new attendance request is made while one is marking.
                if (id != null && viewModel.uiState.value !is AttendedState) {
                    // The attendance call runs on the view model's scope, with the captured token
                    // and the parsed id.
                    viewModel.viewModelScope.launch { AttendCoroutine(viewModel, token, id)() }
                }
            }
            6 -> {
                val scope = p1 as LazyGridScope
                val state = first as SuccessState
                val onItemClick = second as NavCallbacks
                val dispatcher = LambdaDispatcher(4)
                val items = state.libraries
                // The arguments follow LazyGridScope.items(count, key, span, contentType,
                // itemContent). Span is null, so the default span applies. A new dispatcher is
                // built on each call.
                scope.items(
                    items.size, MappedCallback(dispatcher, items, 6) as (Int) -> Any, null, ItemIndexLambda(items, 2),
                    LibraryItemsContent(items, onItemClick, 1) as (@Composable LazyGridItemScope.(Int) -> Unit)
                )
            }
            7 -> {
                val scope = p1 as LazyListScope
                val dates = first as List<*>
                val selectedDateIdx = second as MutableIntState
                // The dates have no key, only a content type. Each row gets the shared
                // selected-index state, so a selection made in one row is seen by all rows.
                scope.items(
                    dates.size, null, ItemIndexLambda(dates, 3),
                    { LibraryListItemContent(dates, selectedDateIdx, 3, it) }
                )
            }
            else -> {
                // Every kind outside 0 to 7 ends up here. p1 is passed with the repository to a
                // logout coroutine launched in the captured scope.
                val logout = p1 as String
                val scope = first as CoroutineScope
                val repository = second as SessionRepository
                scope.launch(block = SessionLogoutCoroutine(repository, logout, null))
            }
        }
        // Every kind returns Unit, so callers never get a result from the handler itself.
        return Unit
    }
}
