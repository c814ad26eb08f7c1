// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth, not served here): only the
// members the app calls. It is no sign-in service: phone verification and sign-in fail with a
// FirebaseException, so the app shows its error path.
package com.google.firebase.auth;

public class PhoneMultiFactorInfo extends MultiFactorInfo {
    final String phoneNumber;

    public PhoneMultiFactorInfo(String uid, String displayName, long enrollmentTimestamp, String phoneNumber) {
        super(uid, displayName, enrollmentTimestamp);
        this.phoneNumber = phoneNumber;
    }
}
