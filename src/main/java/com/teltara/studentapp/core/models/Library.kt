/*
 * Library record decoded from JSON, where SerializedName maps the snake_case keys onto camelCase
 * properties.
 */
package com.teltara.studentapp.core.models

import com.google.gson.annotations.SerializedName

/**
 * Coordinates, image URLs and minimum fee are nullable; defaults apply when constructed directly
 * in Kotlin, leaving only id through longitude required.
 */
data class Library(
    val id: Int,
    val name: String,
    val city: String,
    val address: String,
    @SerializedName("image_url") val imageUrl: String?,
    @SerializedName("logo_url") val logoUrl: String?,
    @SerializedName("avg_rating") val avgRating: Double = 0.0,
    @SerializedName("review_count") val reviewCount: Int = 0,
    @SerializedName("min_fee") val minFee: Double?,
    val latitude: Double?,
    val longitude: Double?,
    @SerializedName("distance_km") val distanceKm: Double? = null,
    @SerializedName("poster_thumb") val posterThumb: String? = null,
    @SerializedName("cover_thumb") val coverThumb: String? = null,
    @SerializedName("is_24x7") val is24x7: Boolean = false,
    val gender: String? = null
)
