/*
 * Asks the API to send a one-time code for account deletion to the given phone, setting the view
 * model's state to Loading and then to OtpSent or an ErrorResult.
 */
package app.account.delete

import app.network.ApiClient
import app.util4.AppHelpers
import com.teltara.studentapp.core.models.OtpSendRequest

class SendDeleteOtpLambda(private val viewModel: ReauthViewModel, private val token: String, private val phone: String) {
  suspend fun invoke() {
    viewModel.mutableState.value = Loading
    viewModel.mutableState.value = try {
      val response = ApiClient.api.sendOtpAuthorized("Bearer $token", OtpSendRequest(phone = phone, purpose = "delete"))
      if (response.isSuccessful) 
        OtpSent 
      else 
        ErrorResult(AppHelpers.extractMessage(response.errorBody()?.string()))
    } 
    catch (e: Exception) { 
      ErrorResult(AppHelpers.getErrorMessage(e)) 
    }
  }

}
