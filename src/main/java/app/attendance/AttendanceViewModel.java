/*
 * Holds the attendance screen's two state holders, each created through StateFlowKt.MutableStateFlow with a StateFlow built over
 * it: the UI state starts as ScanningUiState.instance and the history state as
 * HistoryIdleState.INSTANCE.
 */
package app.attendance;

import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;

import app.network.ApiClient;
import app.network.LibraryApi;

import androidx.lifecycle.ViewModel;

public final class AttendanceViewModel extends ViewModel {

    /**
     * Shared client taken from ApiClient.api when the view model is built.
     */
    public final LibraryApi api = ApiClient.api;
    public final MutableStateFlow<UiState> mutableUiState;
    public final StateFlow<UiState> uiState;

    public final MutableStateFlow<HistoryState> mutableHistoryState;

    public final MutableStateFlow<HistoryState> historyState;

    public AttendanceViewModel() {
        MutableStateFlow mutableStateFlow = StateFlowKt.MutableStateFlow(ScanningUiState.instance);
        this.mutableUiState = mutableStateFlow;
        this.uiState = kotlinx.coroutines.flow.FlowKt.asStateFlow(mutableStateFlow);
        MutableStateFlow mutableStateFlow2 = StateFlowKt.MutableStateFlow(HistoryIdleState.INSTANCE);
        this.mutableHistoryState = mutableStateFlow2;
        this.historyState = mutableStateFlow2;
    }

    public LibraryApi getApi() {
        return api;
    }

    public MutableStateFlow<UiState> getAttendState() {
        return mutableUiState;
    }
}
