/*
 * Launches a report submission on the view model's scope with the index and reason, but only when
 * targetId is not null.
 */
package app.ui.library

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class EnquiryCallback(val targetId: String?, val viewModel: SearchViewModel): Function2<Int, String, Unit> {
    override fun invoke(index: Int, reason: String) {
        targetId?.let {
            viewModel.viewModelScope.launch { ReportSubmitCoroutine(viewModel, index, it, reason)() }
        }
    }
}
