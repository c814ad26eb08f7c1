/*
 * Holds the profile screen's LibraryApi, taken from ApiClient.api, and a state holder:
 * mutableState is created by Y.b starting from null, and state is a T_2 built over that same
 * object.
 */
package app.account.delete;

import M4.T_2;
import M4.Y;
import M4.l0_2;

import app.network.ApiClient;
import app.network.LibraryApi;

import androidx.lifecycle.ViewModel;

public final class ProfileViewModel extends ViewModel {

    public final LibraryApi dispatcher = ApiClient.api;
    public final l0_2 mutableState;
    public final T_2 state;

    public ProfileViewModel() {
        l0_2 mutableStateFlow = Y.b(null);
        this.mutableState = mutableStateFlow;
        this.state = new T_2(mutableStateFlow);
    }
}
