/*
 * Coroutine body that starts Firebase phone-number verification when the screen's OTP state is
 * FirebaseApprovedState. It reads the state once each time it runs. It builds PhoneAuthOptions
 * from the state's phone, the host activity and an OtpSendCallbacks bound to the view model, then
 * hands them to PhoneAuthProvider, so verification results reach the view model through those
 * callbacks. Any other state makes it return without doing anything.
 */
package app.auth.ui;

import android.app.Activity;

import androidx.compose.runtime.State;

import app.util.StringFormatter;
import com.google.firebase.auth.FirebaseAuth;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class PhoneVerificationCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final Activity activity;
    public final State uiState;
    public final OtpViewModel viewModel;

    public PhoneVerificationCoroutine(Activity activity, State state, OtpViewModel otpViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.uiState = state;
        this.viewModel = otpViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        // Builds a fresh copy that shares the activity, state and view model, so each launch runs
        // with its own continuation.
        return new PhoneVerificationCoroutine(activity, uiState, viewModel, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((PhoneVerificationCoroutine) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Rethrows if the coroutine was resumed with a failure, before any work starts.
        kotlin.ResultKt.throwOnFailure(result);
        OtpState state = (OtpState) uiState.getValue();
        if (state instanceof FirebaseApprovedState) {
            OtpSendCallbacks otpSendCallbacks = new OtpSendCallbacks(viewModel);
            FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
            com.google.android.gms.common.internal.Preconditions.checkNotNull(firebaseAuth);
            String formattedPhone = StringFormatter.withCountryCode("+91", ((FirebaseApprovedState) state).phone);
            Long timeoutDurationSec = new Long(60L);
            TimeUnit timeUnit = TimeUnit.SECONDS;
            // Example: 60 converted from SECONDS to SECONDS stays 60, which passes the 0 to 120
            // check below, so the throw is reached only if the constant is set out of that range.
            long seconds = timeUnit.convert(timeoutDurationSec.longValue(), timeUnit);
            Long autoRetrievalTimeout = seconds;
            if (seconds < 0L || seconds > 120L) {
                throw new IllegalArgumentException("We only support 0-120 seconds for sms-auto-retrieval timeout");
            }
            // checkNotEmpty throws IllegalArgumentException when withCountryCode yields an empty
            // string, so verification does not start without a number.
            com.google.android.gms.common.internal.Preconditions.checkNotEmpty(formattedPhone, "The given phoneNumber is empty. Please set a non-empty phone number with #setPhoneNumber()");
            Activity hostActivity = activity;
            com.google.firebase.auth.PhoneAuthProvider.verifyPhoneNumber(com.google.firebase.auth.PhoneAuthOptions.newBuilder(firebaseAuth).setPhoneNumber(formattedPhone).setTimeout(autoRetrievalTimeout, timeUnit).setActivity(hostActivity).setCallbacks(otpSendCallbacks).build());
        }
        return kotlin.Unit.INSTANCE;
    }
}
