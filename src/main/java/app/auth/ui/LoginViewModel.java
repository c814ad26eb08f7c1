package app.auth.ui;

import app.network.ApiClient;
import app.network.LibraryApi;

public final class LoginViewModel extends androidx.lifecycle.X {
    public final LibraryApi repository = ApiClient.api;
    public final M4.l0_2 _state = M4.Y.b(IdleState.INSTANCE);
    /**
     * stateFlow refers to the same object as _state; it is not a separate copy.
     */
    public final M4.l0_2 stateFlow = _state;
}
