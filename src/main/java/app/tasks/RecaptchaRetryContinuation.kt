package app.tasks

import app.auth.AuthTaskContinuation
import app.recaptcha.RecaptchaAction
import app.recaptcha.RecaptchaManager
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task

/** Retries a call that still asks for reCAPTCHA once, with a freshly fetched token. */
class RecaptchaRetryContinuation(
    private val tenantId: String?,
    private val manager: RecaptchaManager,
    private val action: RecaptchaAction?,
    private val call: AuthTaskContinuation?,
) : Continuation<Any?, Task<Any?>> {
    override fun then(task: Task<Any?>): Task<Any?> =
        if (task.isSuccessful || !RecaptchaManager.isRecaptchaError(task.exception)) task
        else manager.fetchToken(tenantId, true, action).continueWithTask(call!!)
}
