/*
 * Coroutine body that reacts to the OTP screen state once each time it runs. On SuccessState it
 * reports the token, user name and user id to onLoggedIn, then moves the view model's auth state
 * to CompletedState. On CodeEntry it restarts the countdown at 60 if it reads 0. Any other state
 * does nothing.
 */
package app.auth.ui;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import app.navigation.SignedInAction;

public final class VerifiedStateCollector extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final MutableState countdown;
    public final SignedInAction onLoggedIn;
    public final OtpViewModel viewModel;
    public final State uiState;

    public VerifiedStateCollector(SignedInAction onLoggedIn, OtpViewModel otpViewModel, State state, MutableState mutableState, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.onLoggedIn = onLoggedIn;
        this.viewModel = otpViewModel;
        this.uiState = state;
        this.countdown = mutableState;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        // Each launch gets a fresh copy that shares the same callback, view model, state and
        // countdown.
        return new VerifiedStateCollector(onLoggedIn, viewModel, uiState, countdown, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((VerifiedStateCollector) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        kotlin.ResultKt.throwOnFailure(result);
        OtpState state = (OtpState) uiState.getValue();
        if (state instanceof SuccessState) {
            onLoggedIn.invoke(((SuccessState) state).token, ((SuccessState) state).user.getName(), Integer.valueOf(((SuccessState) state).user.getId()));
            // Once the state is CompletedState neither branch matches, so a later run that reads
            // it does not report the login again.
            viewModel.getMutableAuthState().setValue(CompletedState.INSTANCE);
        } else if (state instanceof CodeEntry) {
            // Example: a countdown of 0 becomes 60, while 35 is left alone, so a running countdown
            // is not restarted.
            if (AuthScreensKt.readCountdown(countdown) == 0) {
                countdown.setValue(60);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
