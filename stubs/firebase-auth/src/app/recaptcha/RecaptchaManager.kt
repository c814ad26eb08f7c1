package app.recaptcha

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseException

/*
 * Stand-in for the reCAPTCHA fallback of sign-in calls that the merged cache DAO file names (the
 * reCAPTCHA and firebase-auth packages are not served here). No reCAPTCHA service can answer, so a
 * token request fails.
 */

/** The action a reCAPTCHA token is asked for. */
class RecaptchaAction(private val action: String) {
    override fun toString(): String = action
}

/** The sign-in instance's part in the fallback: its app and the manager it creates once. */
class RecaptchaAuth(val app: FirebaseApp) {
    var recaptchaManager: RecaptchaManager? = null
}

class RecaptchaManager(val app: FirebaseApp, val auth: RecaptchaAuth) {
    fun fetchToken(tenantId: String?, forceRefresh: Boolean, action: RecaptchaAction?): Task<String> =
        Tasks.forException(FirebaseException("reCAPTCHA is not available for $action"))

    companion object {
        /** Whether a failed call asks for a reCAPTCHA token. */
        fun isRecaptchaError(e: Exception?): Boolean = e is FirebaseException && e.message.orEmpty().contains("RECAPTCHA")
    }
}
