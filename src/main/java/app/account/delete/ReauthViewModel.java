/*
 * Holds the reauthentication state: mutableState is created by StateFlowKt.MutableStateFlow starting from
 * EmptyState.INSTANCE, and state is a StateFlow built over that object.
 */
package app.account.delete;

import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ReauthViewModel extends ViewModel {

    public final MutableStateFlow<AuthState> mutableState;
    public final StateFlow<AuthState> state;

    public ReauthViewModel() {
        MutableStateFlow mutableStateFlow = StateFlowKt.MutableStateFlow(EmptyState.INSTANCE);
        this.mutableState = mutableStateFlow;
        this.state = kotlinx.coroutines.flow.FlowKt.asStateFlow(mutableStateFlow);
    }

    /** DELETE auth/account with the password or the OTP (the other one null). */
    public final Object deleteAccount(String token, String password, String otp, Continuation<? super Unit> continuation) {
        return new DeleteAccountLambda(this, token, password, otp).invoke(continuation);
    }

    /** Sends a deletion code to the account's phone (auth/otp/send, purpose delete). */
    public final Object sendDeleteOtp(String token, String phone, Continuation<? super Unit> continuation) {
        return new SendDeleteOtpLambda(this, token, phone).invoke(continuation);
    }

    /** The "send code" button: sendDeleteOtp in viewModelScope. */
    public final void sendDeletionOtp(String token, String phone) {
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> sendDeleteOtp(token, phone, continuation));
    }
}
