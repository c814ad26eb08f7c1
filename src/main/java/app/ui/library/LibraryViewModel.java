package app.ui.library;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.network.ApiClient;
import app.network.LibraryApi;

import java.lang.reflect.Type;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Holds the library list and loading flags. Fetches run in viewModelScope, so they are cancelled
 * when this ViewModel is cleared.
 */
public final class LibraryViewModel extends ViewModel {
    public Job loadJob;
    public String selectedCity;
    public String searchQuery;
    public final LibraryApi api = ApiClient.api;
    public final Type libraryListType = new LibraryListToken().getType();
    public final MutableStateFlow<LibraryUiState> librariesState = StateFlowKt.MutableStateFlow(InitialLibrariesState.INSTANCE);
    /**
     * This is the same MutableStateFlow object as librariesState, not a read-only view, so a write
     * through either field shows in both.
     */
    public final MutableStateFlow<LibraryUiState> libraries = librariesState;
    public final MutableStateFlow<Boolean> isLoadingSource = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    public final StateFlow<Boolean> isLoadingState = FlowKt.asStateFlow(isLoadingSource);
    /** The home tab's pull-to-refresh reads the loading flag under this name. */
    public final StateFlow<Boolean> isRefreshing = isLoadingState;

    /**
     * Entry point that fills in omitted arguments. query is always passed through. Only one fetch
     * is kept in loadJob at a time.
     */
    public static void fetchLibraries$default(LibraryViewModel $this, String query, String city, String stateName, String type, int $default) {
        String queryParam = query;
        String cityParam = null;
        String stateParam = null;
        String typeParam = null;
        // Bits 2, 4 and 8 of the mask leave city, state and type unset.
        if (($default & 2) != 0) {
            cityParam = null;
        } else {
            cityParam = city;
        }
        if (($default & 4) != 0) {
            stateParam = null;
        } else {
            stateParam = stateName;
        }
        if (($default & 8) != 0) {
            typeParam = null;
        } else {
            typeParam = type;
        }
        // Cancels the previous fetch so only the latest request keeps running. loadJob is null
        // before the first call.
        Job job = $this.loadJob;
        if (job != null) {
            job.cancel(null);
        }
        $this.loadJob = BuildersKt.launch(ViewModelKt.getViewModelScope($this), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT,
                new FetchLibrariesCoroutine(cityParam, stateParam, typeParam, $this, queryParam, 1, null));
    }

    /**
     * The home tab's form: the list of a city in a sort order. A non-blank search is the list's
     * query, otherwise the tag is; no token is sent.
     */
    public void fetchLibraries(String city, String sort, String search, String tag) {
        String query = search != null && !search.isBlank() ? search : tag;
        fetchLibraries$default(this, null, query, city, sort, 0);
    }

    /** Pull to refresh: loads the same list again. */
    public void refresh(String city, String sort, String search, String tag) {
        fetchLibraries(city, sort, search, tag);
    }
}
