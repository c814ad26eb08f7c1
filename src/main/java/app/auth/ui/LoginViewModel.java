/*
 * Holds the login screen's shared API client and a state flow that starts at IdleState; stateFlow
 * is the same mutable object as _state.
 */
package app.auth.ui;

import app.network.ApiClient;
import app.network.LibraryApi;

public final class LoginViewModel extends androidx.lifecycle.ViewModel {
    public final LibraryApi repository = ApiClient.api;
    public final kotlinx.coroutines.flow.MutableStateFlow<LoginResult> _state = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(IdleState.INSTANCE);
    public final kotlinx.coroutines.flow.MutableStateFlow<LoginResult> stateFlow = _state;
}
