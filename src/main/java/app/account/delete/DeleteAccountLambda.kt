/*
 * Deletes the account through the API while publishing progress to the view model's shared state:
 * Loading first, then AccountDeleted on a successful response, or an ErrorResult built from the
 * error body or the exception.
 */
package app.account.delete

import app.network.ApiClient
import app.util4.AppHelpers
import com.teltara.studentapp.core.models.DeleteAccountRequest

class DeleteAccountLambda(private val viewModel: ReauthViewModel, private val token: String, private val password: String?, private val otp: String?) {
  suspend fun invoke() {
    viewModel.mutableState.value = Loading
    viewModel.mutableState.value = try {
      // Either password or otp may be null; both are passed into the request as given.
      val response = ApiClient.api.deleteAccount("Bearer $token", DeleteAccountRequest(password = password, otp = otp))
      if (response.isSuccessful) 
        AccountDeleted
      else 
        ErrorResult(AppHelpers.extractMessage(response.errorBody()?.string()))
    } 
    catch (e: Exception) { 
      // Network or parsing exceptions become a user-facing ErrorResult instead of propagating;
      // cancellation propagates.
      if (e is kotlinx.coroutines.CancellationException) throw e
      ErrorResult(AppHelpers.getErrorMessage(e)) 
    }
  }
}
