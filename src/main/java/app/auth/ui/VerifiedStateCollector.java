package app.auth.ui;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import app.navigation.ScreenState;

/**
 * Acts on the current uiState once per run. A success forwards the login, code entry may start the
 * countdown, and any other state does nothing.
 */
public final class VerifiedStateCollector extends r4.i implements y4.e_2 {
    public final MutableState countdown;
    public final ScreenState onLoggedIn;
    public final OtpViewModel viewModel;
    public final State uiState;

    public VerifiedStateCollector(ScreenState screeState, OtpViewModel otpViewModel, State state, MutableState mutableState, p4.d_2 continuation) {
        super(2, continuation);
        this.onLoggedIn = screeState;
        this.viewModel = otpViewModel;
        this.uiState = state;
        this.countdown = mutableState;
    }

    @Override
    public final p4.d_2 create(Object value, p4.d_2 completion) {
        return new VerifiedStateCollector(onLoggedIn, viewModel, uiState, countdown, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((VerifiedStateCollector) create((J4.E_2) scope, (p4.d_2) completion)).invokeSuspend(l4.q_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        q4.a_2 suspended = q4.a_2.COROUTINE_SUSPENDED;
        n1.e_2.p(result);
        OtpState state = (OtpState) uiState.getValue();
        if (state instanceof SuccessState) {
            // Token, user name and user id go to onLoggedIn before CompletedState is handed to
            // _state.
            onLoggedIn.invoke(((SuccessState) state).token, ((SuccessState) state).user.getName(), Integer.valueOf(((SuccessState) state).user.getId()));
            viewModel._state.k(null, CompletedState.INSTANCE);
        } else if (state instanceof CodeEntry) {
            // The countdown is set to 60 only when it reads 0, so one that is already running is
            // not restarted.
            if (AuthScreensKt.readCountdown(countdown) == 0) {
                countdown.setValue(60);
            }
        }
        return l4.q_2.a;
    }
}
