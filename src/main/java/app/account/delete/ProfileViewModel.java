/*
 * Holds the profile screen's LibraryApi, taken from ApiClient.api, and a state holder:
 * mutableState is created by StateFlowKt.MutableStateFlow starting from null, and state is a StateFlow built over that same
 * object.
 */
package app.account.delete;

import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;

import app.network.ApiClient;
import app.network.LibraryApi;
import com.teltara.studentapp.core.models.UserProfile;
import kotlin.Unit;

import androidx.lifecycle.ViewModel;

public final class ProfileViewModel extends ViewModel {

    public final LibraryApi dispatcher = ApiClient.api;
    public final MutableStateFlow<UserProfile> mutableState;
    public final StateFlow<UserProfile> state;

    public ProfileViewModel() {
        MutableStateFlow mutableStateFlow = StateFlowKt.MutableStateFlow(null);
        this.mutableState = mutableStateFlow;
        this.state = kotlinx.coroutines.flow.FlowKt.asStateFlow(mutableStateFlow);
    }

    /** Loads the profile for the bearer token in viewModelScope, as LoadLauncher does; a null token loads nothing. */
    public final void loadProfile(String token) {
        new LoadLauncher(this, token, null).invokeSuspend(Unit.INSTANCE);
    }
}
