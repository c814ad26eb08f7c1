/*
 * Fetches a Google ID token, passes it to onResult or shows a short toast on failure, and then
 * clears loading.
 */
package app.main

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.auth.ui.GoogleLoginAction

suspend fun googleSignInAction(
    context: Context,
    onResult: GoogleLoginAction,
    loading: MutableState<Boolean>,
) {
    when (val result = GoogleCredentialFetcher.fetchGoogleIdToken(context)) {
        is IdToken -> onResult(result.idToken)
        is FailedResult ->
            Toast.makeText(
                context,
                "Google sign-in nahi ho paya. Dobara koshish karein.",
                Toast.LENGTH_SHORT,
            ).show()
        else -> Unit
    }.apply {
        // Runs after any branch, including unmatched results, but not when the fetch or onResult
        // throws.
        loading.value = false
    }
}
