/*
 * A page of LibraryPost items with a nullable next_cursor; both fields have defaults.
 */
package com.teltara.studentapp.core.models

import com.google.gson.annotations.SerializedName

data class PostsPage(
    val items: List<LibraryPost> = emptyList(),
    @SerializedName("next_cursor") val nextCursor: Int? = null
)
