package app.messaging

import app.network.ApiClient
import com.google.android.gms.tasks.OnSuccessListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Receives this device's FCM token on sign-out (kind 1) and unregisters it for the signed-in user
 * (DELETE devices/{token}), so pushes stop once the session ends.
 */
class TokenSuccessHandler(private val authToken: String, kind: Int) : OnSuccessListener<String> {
    override fun onSuccess(fcmToken: String) {
        // The session is being cleared meanwhile; a failed call leaves the backend entry behind.
        CoroutineScope(Dispatchers.IO).launch {
            runCatching { ApiClient.api.unregisterDevice("Bearer $authToken", fcmToken) }
        }
    }
}
