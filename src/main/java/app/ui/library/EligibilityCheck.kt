package app.ui.library

import android.content.Context
import androidx.compose.runtime.MutableState
import app.pages.PageActions
import kotlinx.coroutines.CoroutineScope

class EligibilityCheck(private val context: Context, private val bookingInfo: LibraryPageState, private val loadingState: MutableState<Boolean>) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    PageActions.ratePage(
            context,
            bookingInfo.page.library,
            bookingInfo.page.rating
    )
    // This is reset only after the suspend check has returned.
    loadingState.value = false
  }
}
