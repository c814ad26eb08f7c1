// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth, not served here): only the
// members the app calls. It is no sign-in service: phone verification and sign-in fail with a
// FirebaseException, so the app shows its error path.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;
import com.google.firebase.FirebaseException;

public class PhoneAuthProvider {

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    /** No SMS can be sent from here: the callbacks hear of the failure on the main thread. */
    public static void verifyPhoneNumber(PhoneAuthOptions options) {
        new Handler(Looper.getMainLooper()).post(() ->
                options.callbacks.onVerificationFailed(new FirebaseException(FirebaseAuth.UNAVAILABLE)));
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }

        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException error);
    }

    public static class ForceResendingToken {
    }
}
