package app.ui.library;

import app.network.ApiClient;
import app.network.LibraryApi;

public final class PagedListViewModel extends androidx.lifecycle.ViewModel {
    /**
     * Page id whose posts the state currently holds. ResetPageCoroutine compares against it before
     * reloading.
     */
    public int currentPage;

    public final LibraryApi dispatchers = ApiClient.api;
    public final kotlinx.coroutines.flow.MutableStateFlow mutableState = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(new PagedState());
    public final kotlinx.coroutines.flow.StateFlow state = kotlinx.coroutines.flow.FlowKt.asStateFlow(mutableState);
    public final kotlinx.coroutines.flow.MutableStateFlow mutableMessage = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(null);
    public final kotlinx.coroutines.flow.StateFlow message = kotlinx.coroutines.flow.FlowKt.asStateFlow(mutableMessage);

    public final void requestLoad() {
        kotlinx.coroutines.flow.MutableStateFlow mutableStateFlow = this.mutableState;
        PagedState pagedState = (PagedState) mutableStateFlow.getValue();
        // Skip while a load is running or when everything has been loaded
        if (!pagedState.loading && !pagedState.done) {
            // Loading is marked before the job launches, so a second call arriving in the meantime
            // is skipped.
            PagedState copy$default = PagedState.copy$default(pagedState, null, null, true, false, null, 11);
            mutableStateFlow.setValue(copy$default);
            kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new LoadPostsJob(this, pagedState, null));
        }
    }
}
