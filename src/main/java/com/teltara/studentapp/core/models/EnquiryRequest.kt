/*
 * Enquiry payload for a library; the message may be null and libraryId is sent as library_id.
 */
package com.teltara.studentapp.core.models

import com.google.gson.annotations.SerializedName

data class EnquiryRequest(
    @SerializedName("library_id")
    val libraryId: Int,
    val name: String,
    val phone: String,
    val message: String?
)
