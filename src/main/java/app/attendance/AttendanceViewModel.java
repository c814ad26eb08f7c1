/*
 * Holds the attendance screen's two state holders, each created through Y.b with a T_2 built over
 * it: the UI state starts as DetailAnnotation.instance and the history state as
 * IdleAction.INSTANCE.
 */
package app.attendance;

import M4.T_2;
import M4.Y;
import M4.l0_2;

import app.network.ApiClient;
import app.network.LibraryApi;

import androidx.lifecycle.ViewModel;

public final class AttendanceViewModel extends ViewModel {

    /**
     * Shared client taken from ApiClient.api when the view model is built.
     */
    public final LibraryApi dispatcher = ApiClient.api;
    public final l0_2 mutableUiState;
    public final T_2 uiState;

    public final l0_2 mutableHistoryState;

    public final T_2 historyState;

    public AttendanceViewModel() {
        l0_2 mutableStateFlow = Y.b(DetailAnnotation.instance);
        this.mutableUiState = mutableStateFlow;
        this.uiState = new T_2(mutableStateFlow);
        l0_2 mutableStateFlow2 = Y.b(IdleAction.INSTANCE);
        this.mutableHistoryState = mutableStateFlow2;
        this.historyState = new T_2(mutableStateFlow2);
    }
}
