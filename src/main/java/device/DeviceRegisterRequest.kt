package device

import com.google.gson.annotations.SerializedName

/** Body of POST api/v1/devices/register: this device's push token for the signed-in user. */
data class DeviceRegisterRequest(
    @SerializedName("user_id") val userId: String?,
    val token: String,
    val platform: String,
    @SerializedName("app_version") val appVersion: String,
)
