package app.ui.cities

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The scope parameter is unused: the search is launched in the view model's scope, so it keeps
 * running after the caller's scope ends.
 */
class SearchQueryEffect(private val viewModel: CitySearchViewModel, private val queryState: MutableState<String>) {
    suspend fun run(scope: CoroutineScope) {
        val query = queryState.value
        // Cancelling first means every new query drops any pending or running search, so only the
        // latest query can update the results.
        viewModel.locationJob?.cancel()
        // queries shorter than two characters clear the results instead of searching
        if (query.trim().length < 2) {
            viewModel.searchResults.value = null
            return
        }
        viewModel.locationJob = viewModel.viewModelScope.launch {
            // This 350 ms pause is the debounce: a keystroke within it cancels the job before any
            // request starts.
            kotlinx.coroutines.delay(350)
            viewModel.loading.value = true
            try {
                viewModel.locationDataContent.runUseCase(query).collect { result ->
                    result.onSuccess { viewModel.searchResults.value = it }
                    result.onFailure { viewModel.error.value = it.message }
                }
            } finally {
                // Also when a newer query cancels this search, so the spinner never stays on.
                viewModel.loading.value = false
            }
        }
    }
}
