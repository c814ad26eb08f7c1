// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth, not served here): only the
// members the app calls. It is no sign-in service: phone verification and sign-in fail with a
// FirebaseException, so the app shows its error path.
package com.google.firebase.auth;

public class TotpMultiFactorInfo extends MultiFactorInfo {
    final Object totpInfo;

    public TotpMultiFactorInfo(String uid, String displayName, long enrollmentTimestamp, Object totpInfo) {
        super(uid, displayName, enrollmentTimestamp);
        this.totpInfo = totpInfo;
    }
}
