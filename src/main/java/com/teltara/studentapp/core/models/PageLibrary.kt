/*
 * Holds one library's details as read from JSON through Gson: address, city and optional
 * coordinates, opening and closing times or a round-the-clock flag, seat total, gender,
 * facilities, several image and video URLs, a contact phone and a list of photos.
 */
package com.teltara.studentapp.core.models

import com.google.gson.annotations.SerializedName

/**
 * Gson maps each snake_case JSON key to the property annotated with it; properties without an
 * annotation must match their JSON key exactly. Only is24x7, gender, facilities and photos have
 * Kotlin defaults.
 */
data class PageLibrary(
    val id:            Int,
    val name:          String,
    val tagline:       String?,
    val description:   String?,
    val address:       String,
    val city:          String,
    val latitude:      Double?,
    val longitude:     Double?,
    @SerializedName("opening_time") val openingTime:  String?,
    @SerializedName("closing_time") val closingTime:  String?,
    @SerializedName("is_24x7")      val is24x7:       Boolean = false,
    @SerializedName("seats_total")  val seatsTotal:   Int?,
    val gender:        String  = "all",
    val facilities:    List<String> = emptyList(),
    @SerializedName("image_url")  val imageUrl:  String?,
    // ── Media ─────────────────────────────────────────────────────────────
    @SerializedName("cover_image")  val coverImage:  String?,
    @SerializedName("cover_thumb")  val coverThumb:  String?,
    @SerializedName("poster_image") val posterImage: String?,
    @SerializedName("poster_thumb") val posterThumb: String?,
    @SerializedName("video_url")    val videoUrl:    String?,
    @SerializedName("contact_phone") val contactPhone: String?,
    val photos:        List<LibraryPhoto> = emptyList(),
)
