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
    public final M4.l0_2 mutableState = M4.Y.b(new PagedState());
    public final M4.T_2 state = new M4.T_2(mutableState);
    public final M4.l0_2 mutableMessage = M4.Y.b(null);
    public final M4.T_2 message = new M4.T_2(mutableMessage);

    public final void requestLoad() {
        M4.l0_2 mutableStateFlow = this.mutableState;
        PagedState pagedState = (PagedState) mutableStateFlow.getValue();
        // Skip while a load is running or when everything has been loaded
        if (!pagedState.loading && !pagedState.done) {
            // Loading is marked before the job launches, so a second call arriving in the meantime
            // is skipped.
            PagedState copy$default = PagedState.copy$default(pagedState, null, null, true, false, null, 11);
            mutableStateFlow.k(null, copy$default);
            J4.H_2.z(androidx.lifecycle.Q_2.i(this), null, null, new LoadPostsJob(this, pagedState, null), 3);
        }
    }
}
