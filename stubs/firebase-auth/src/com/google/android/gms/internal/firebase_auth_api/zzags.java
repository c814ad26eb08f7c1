// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth, not served here): only the
// members the app calls. One second factor enrolled on an account, as CommonUtils.toMultiFactorInfo reads it.
package com.google.android.gms.internal.firebase_auth_api;

public final class zzags {
    private final String uid;
    private final String displayName;
    private final long enrollmentTimestamp;
    private final String phoneNumber;
    private final Object totpInfo;

    public zzags(String uid, String displayName, long enrollmentTimestamp, String phoneNumber, Object totpInfo) {
        this.uid = uid;
        this.displayName = displayName;
        this.enrollmentTimestamp = enrollmentTimestamp;
        this.phoneNumber = phoneNumber;
        this.totpInfo = totpInfo;
    }

    /** Enrollment time. */
    public long zza() { return enrollmentTimestamp; }

    /** TOTP info, or null. */
    public Object zzb() { return totpInfo; }

    /** Display name. */
    public String zzc() { return displayName; }

    /** Factor id. */
    public String zzd() { return uid; }

    /** Phone number, or null. */
    public String zze() { return phoneNumber; }
}
