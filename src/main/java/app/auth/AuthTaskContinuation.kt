package app.auth

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task

/** A sign-in call made with a reCAPTCHA token. */
interface AuthTaskContinuation : Continuation<String, Task<Any?>>
