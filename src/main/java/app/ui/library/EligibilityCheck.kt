package app.ui.library

import android.content.Context
import androidx.compose.runtime.MutableState

private suspend fun EligibilityCheck(context: Context, bookingInfo: LibraryPageState, loadingState: MutableState<Boolean>) {
    EligibilityManager.checkEligibility(
            context,
            bookingInfo.page.library,
            bookingInfo.page.rating
    )
    // This is reset only after the suspend check has returned.
    loadingState.value = false
}
