/*
 * Order payload whose purpose defaults to fees, sent with the membership_id key.
 */
package com.teltara.studentapp.core.models

import com.google.gson.annotations.SerializedName

data class FeesOrderRequest(
    val purpose: String = "fees",
    @SerializedName("membership_id")
    val membershipId: Int
)
