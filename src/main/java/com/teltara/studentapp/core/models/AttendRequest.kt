/*
 * Request body carrying one library id, sent as JSON key library_id.
 */
package com.teltara.studentapp.core.models

import com.google.gson.annotations.SerializedName

data class AttendRequest(
    @SerializedName("library_id") val libraryId: Int
)
