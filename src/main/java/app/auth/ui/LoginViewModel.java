package app.auth.ui;

import app.network.ApiClient;
import app.network.LibraryApi;

public final class LoginViewModel extends androidx.lifecycle.ViewModel {
    public final LibraryApi repository = ApiClient.INSTANCE;
    public final kotlinx.coroutines.flow.MutableStateFlow _state = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(IdleState.INSTANCE);
    /**
     * stateFlow refers to the same object as _state; it is not a separate copy.
     */
    public final kotlinx.coroutines.flow.MutableStateFlow stateFlow = _state;
}
