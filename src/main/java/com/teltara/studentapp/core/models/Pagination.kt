/*
 * Page metadata parsed by Gson, with totalPages mapped explicitly to its JSON key.
 */
package com.teltara.studentapp.core.models

import com.google.gson.annotations.SerializedName

data class Pagination(
    val page: Int,
    val limit: Int,
    val total: Int,
    @SerializedName("totalPages") val totalPages: Int
)
