package app.main

import android.content.Context
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.GetCredentialException
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import java.util.concurrent.CancellationException

/**
 * Asks Android Credential Manager for a Google ID token credential.
 * A Google ID token credential is returned as [IdToken]; a [GetCredentialException]
 * yields [NoCredentialResult]; any other credential or failure yields [FailedResult].
 */
internal object GoogleCredentialFetcher {
    suspend fun fetchGoogleIdToken(context: Context): SignInResult = try {
        val option = GetGoogleIdOption.Builder()
            .setServerClientId("")
            .setAutoSelectEnabled(true)
            .build()
        val request = GetCredentialRequest.Builder().addCredentialOption(option).build()
        // Suspends until a credential is chosen. A user cancel arrives as a
        // GetCredentialException.
        val result = CredentialManager.create(context).getCredential(context, request)
        val credential = result.credential
        // Only a custom credential of the Google ID token type can be parsed by createFrom. Any
        // other returned credential counts as failure.
        if (credential is CustomCredential &&
            credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL
        ) {
            IdToken(GoogleIdTokenCredential.createFrom(credential.data).idToken)
        } else {
            FailedResult()
        }
    } catch (_: GetCredentialException) {
        NoCredentialResult.INSTANCE
    } catch (e: Exception) {
        // Coroutine cancellation must propagate; every other failure becomes FailedResult.
        if (e is CancellationException) throw e
        FailedResult()
    }
}
