/*
 * Holds the reauthentication state: mutableState is created by Y.b starting from
 * EmptyState.INSTANCE, and state is a T_2 built over that object.
 */
package app.account.delete;

import M4.T_2;
import M4.Y;
import M4.l0_2;

import androidx.lifecycle.ViewModel;

public final class ReauthViewModel extends ViewModel {

    public final l0_2 mutableState;
    public final T_2 state;

    public ReauthViewModel() {
        l0_2 mutableStateFlow = Y.b(EmptyState.INSTANCE);
        this.mutableState = mutableStateFlow;
        this.state = new T_2(mutableStateFlow);
    }
}
