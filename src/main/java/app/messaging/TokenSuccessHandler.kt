package app.messaging

import app.network.ApiClient
import com.google.android.gms.tasks.OnSuccessListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Receives this device's FCM token once Firebase returns it. Kind 1 (logout) unregisters the token
 * from the backend (DELETE api/v1/devices/{token}) for the signed-in [sessionToken], so pushes stop
 * reaching a signed-out device. A failed request is dropped: the session is cleared either way.
 */
class TokenSuccessHandler(private val sessionToken: String, private val kind: Int) : OnSuccessListener<String> {
    override fun onSuccess(fcmToken: String) {
        if (kind == 1) {
            CoroutineScope(Dispatchers.IO).launch {
                runCatching { ApiClient.api.unregisterDevice("Bearer $sessionToken", fcmToken) }
            }
        }
    }
}
