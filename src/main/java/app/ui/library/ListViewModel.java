package app.ui.library;

import java.util.List;

import app.network.ApiClient;
import app.network.LibraryApi;
import app.config.ChipFilter;

public final class ListViewModel extends androidx.lifecycle.ViewModel {
    public J4.K0_2 job;
    public final LibraryApi dispatchers;
    public final M4.l0_2 mutableUiState;
    public final M4.T_2 uiState;

    public ListViewModel() {
        this.dispatchers = ApiClient.api;
        this.mutableUiState = M4.Y.b(EmptyState.EMPTY);
        this.uiState = new M4.T_2(this.mutableUiState);
    }

    /**
     * Cancels any running load first, so results from an older query cannot overwrite those of the
     * newest one.
     */
    public final void startLoad(String query, ChipFilter filter, boolean reset) {
        J4.C0_2 old = this.job;
        if (old != null) {
            old.cancel(null);
        }
        this.job = J4.H_2.z(androidx.lifecycle.Q_2.i(this), null, null, new SelectedState(this, query, filter, reset, null), 3);
    }

    /**
     * An empty facilities list yields null rather than an empty join. Otherwise the list goes to
     * t0 with a comma separator.
     */
    public static final String joinTags(ListViewModel la, ChipFilter filter) {
        List list = filter.facilities;
        if (list.isEmpty()) {
            list = null;
        }
        return list != null ? m4.q_2.t0(list, ",", null, null, null, 62) : null;
    }
}
