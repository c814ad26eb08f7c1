/*
 * Enquiry as returned, holding the request fields plus id, status and createdAt, with createdAt
 * kept as a plain string.
 */
package com.teltara.studentapp.core.models

import com.google.gson.annotations.SerializedName

data class EnquiryResponse(
    val id: Int,
    @SerializedName("library_id")
    val libraryId: Int,
    val name: String,
    val phone: String,
    val message: String?,
    val status: String,
    @SerializedName("created_at")
    val createdAt: String
)
