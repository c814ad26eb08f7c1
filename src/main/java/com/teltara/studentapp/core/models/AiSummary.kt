/*
 * Gson-mapped summary text plus a review count keyed review_count.
 */
package com.teltara.studentapp.core.models

import com.google.gson.annotations.SerializedName

data class AiSummary(
    val summary: String,
    @SerializedName("review_count") val reviewCount: Int = 0
)
