/*
 * Holds the search screen's results as a state flow that starts idle, plus a filter flow that
 * starts null, and exposes read-only views of both. loadSearchResults launches a load for a
 * library id and token. applyFilter works only on a loaded page state: it marks that state with
 * the new filter at once and launches a review load from the previous state. Both launches run in
 * the view model scope.
 */
package app.ui.library;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.network.ApiClient;
import app.network.LibraryApi;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class SearchViewModel extends ViewModel {
    /**
     * Holds the job from the latest applyFilter call, which is cancelled before the next one
     * starts.
     */
    public Job searchJob;
    public final LibraryApi api = ApiClient.api;
    public final MutableStateFlow<FeedUiState> resultsSource = StateFlowKt.MutableStateFlow(IdleSearchState.INSTANCE);
    public final StateFlow<FeedUiState> results = FlowKt.asStateFlow(resultsSource);
    public final MutableStateFlow<String> filterSource = StateFlowKt.MutableStateFlow(null);
    public final StateFlow<String> filters = FlowKt.asStateFlow(filterSource);

    /**
     * Launches LoadSearchResultsCoroutine with the id, this view model and the token, without
     * cancelling or recording a job.
     */
    public final void loadSearchResults(int libraryId, String token) {
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new LoadSearchResultsCoroutine(libraryId, this, token));
    }

    /**
     * Does nothing unless the results already hold a LibraryPageState. Idle and any other state
     * return early, with no job started or cancelled.
     */
    public final void applyFilter(String query, int index, String filter) {
        MutableStateFlow<FeedUiState> source = resultsSource;
        Object value = source.getValue();
        LibraryPageState current;
        if (value instanceof LibraryPageState) {
            current = (LibraryPageState) value;
        } else {
            current = null;
        }
        if (current == null) {
            return;
        }
        // The earlier filter job is cancelled before the state changes and a new job starts.
        Job job = this.searchJob;
        if (job != null) {
            job.cancel(null);
        }
        // The copy keeps page, reviews and fromCache, replaces the filter, and sets the last value
        // to true.
        LibraryPageState updated = current.copy(current.getPage(), current.getReviews(), current.getFromCache(), filter, true);
        source.setValue(updated);
        // The coroutine gets current, the state read before the copy, not the updated state
        // published just above.
        this.searchJob = BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, new LoadReviewsCoroutine(this, index, query, filter, current));
    }
}
