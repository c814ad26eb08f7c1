/*
 * One attendance entry mapped from snake_case keys; markedAt and date stay raw strings, never
 * parsed here.
 */
package com.teltara.studentapp.core.models

import com.google.gson.annotations.SerializedName

data class AttendanceRecord(
    val id: Int,
    @SerializedName("library_id")   val libraryId: Int,
    @SerializedName("library_name") val libraryName: String,
    @SerializedName("marked_at")    val markedAt: String,
    val date: String
)
