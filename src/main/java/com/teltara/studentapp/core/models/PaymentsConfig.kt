/*
 * Payment settings read by Gson: an enabled flag, a provider, and an optional key and test mode.
 */
package com.teltara.studentapp.core.models

import com.google.gson.annotations.SerializedName

data class PaymentsConfig(
    val enabled: Boolean,
    val provider: String,
    @SerializedName("key_id") val keyId: String?,
    @SerializedName("test_mode") val testMode: Boolean?
)
