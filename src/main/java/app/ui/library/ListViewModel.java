/*
 * View model that exposes a listing's idle state as a state flow and starts searches through
 * LibrarySearchCoroutine in the view model scope. Each startLoad cancels the previous search job
 * before launching the next one.
 */
package app.ui.library;

import java.util.List;

import app.network.ApiClient;
import app.network.LibraryApi;
import app.config.ChipFilter;

public final class ListViewModel extends androidx.lifecycle.ViewModel {
    public kotlinx.coroutines.Job job;
    public final LibraryApi dispatchers;
    public final kotlinx.coroutines.flow.MutableStateFlow<IdleState> mutableUiState;
    /**
     * Read-only view of mutableUiState for observers, starting at EmptyState.EMPTY.
     */
    public final kotlinx.coroutines.flow.StateFlow<IdleState> uiState;

    public ListViewModel() {
        this.dispatchers = ApiClient.api;
        this.mutableUiState = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(EmptyState.EMPTY);
        this.uiState = kotlinx.coroutines.flow.FlowKt.asStateFlow(this.mutableUiState);
    }

    public final void startLoad(String query, ChipFilter filter, boolean reset) {
        // Cancelling first means job always refers to the search for the newest query.
        kotlinx.coroutines.Job old = this.job;
        if (old != null) {
            old.cancel(null);
        }
        this.job = kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new LibrarySearchCoroutine(this, query, filter, reset));
    }

    /**
     * Joins the filter's facilities with commas and returns null, not an empty string, when there
     * are none. For example, facilities a and b give "a,b". The -1 limit means the list is never
     * truncated, so the "..." marker never appears.
     */
    public static final String joinTags(ListViewModel la, ChipFilter filter) {
        List list = filter.getFacilities();
        if (list.isEmpty()) {
            list = null;
        }
        return list != null ? kotlin.collections.CollectionsKt.joinToString(list, ",", "", "", -1, "...", null) : null;
    }
}
