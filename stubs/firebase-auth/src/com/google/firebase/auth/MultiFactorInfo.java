// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth, not served here): only the
// members the app calls. It is no sign-in service: phone verification and sign-in fail with a
// FirebaseException, so the app shows its error path.
package com.google.firebase.auth;

public abstract class MultiFactorInfo {
    final String uid;
    final String displayName;
    final long enrollmentTimestamp;

    MultiFactorInfo(String uid, String displayName, long enrollmentTimestamp) {
        this.uid = uid;
        this.displayName = displayName;
        this.enrollmentTimestamp = enrollmentTimestamp;
    }
}
