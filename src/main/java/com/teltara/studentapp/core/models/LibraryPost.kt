/*
 * One library post; image may be null, and createdAt is read from JSON created_at.
 */
package com.teltara.studentapp.core.models

import com.google.gson.annotations.SerializedName

data class LibraryPost(
    val id: Int,
    val text: String,
    val image: String?,
    @SerializedName("created_at") val createdAt: String,
)
