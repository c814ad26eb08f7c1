// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth, not served here): only the
// members the app calls. It is no sign-in service: phone verification and sign-in fail with a
// FirebaseException, so the app shows its error path.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

public class FirebaseAuth {
    static final String UNAVAILABLE = "Firebase sign-in is not available here (sign-in service stand-in)";
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        return Tasks.forException(new FirebaseException(UNAVAILABLE));
    }

    /** Nobody is signed in here, so there is nothing to sign out. */
    public void signOut() {
    }
}
