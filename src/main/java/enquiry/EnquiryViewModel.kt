/*
 * Posts a library enquiry and reports its progress through one string state that screens observe.
 * submit sets the state to SENDING at once, then a coroutine in the view model's scope makes the
 * request and replaces it with SENT or a message for the user. A blank message is sent as null.
 */
package enquiry

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ApiClient
import app.network.LibraryApi
import app.util4.extractErrorMessage
import app.util4.toUserMessage
import com.teltara.studentapp.core.models.EnquiryRequest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** Sends a library enquiry (POST enquiries); [state] is null, "sending", "sent" or an error text. */
class EnquiryViewModel : ViewModel() {
    val api: LibraryApi = ApiClient.api
    val state = MutableStateFlow<String?>(null)

    fun submit(token: String?, libraryId: Int, name: String, phone: String, message: String?) {
        state.value = SENDING
        viewModelScope.launch {
            state.value = try {
                val resp = api.createEnquiry(token?.let { "Bearer $it" }, EnquiryRequest(libraryId, name, phone, message?.takeIf { it.isNotBlank() }))
                // An error response's body is read as text and turned into the message shown.
                if (resp.isSuccessful) SENT else extractErrorMessage(resp.errorBody()?.string())
            } catch (e: Exception) {
                // Cancellation, as when the view model is cleared, has to propagate instead of
                // being shown as an error text.
                if (e is CancellationException) throw e
                e.toUserMessage()
            }
        }
    }

    companion object {
        const val SENDING = "sending"
        const val SENT = "sent"
    }
}
