/*
 * Holds the reauthentication state: mutableState is created by StateFlowKt.MutableStateFlow starting from
 * EmptyState.INSTANCE, and state is a StateFlow built over that object.
 */
package app.account.delete;

import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;

import androidx.lifecycle.ViewModel;

public final class ReauthViewModel extends ViewModel {

    public final MutableStateFlow mutableState;
    public final StateFlow state;

    public ReauthViewModel() {
        MutableStateFlow mutableStateFlow = StateFlowKt.MutableStateFlow(EmptyState.INSTANCE);
        this.mutableState = mutableStateFlow;
        this.state = kotlinx.coroutines.flow.FlowKt.asStateFlow(mutableStateFlow);
    }
}
