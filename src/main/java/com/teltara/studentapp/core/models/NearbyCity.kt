/*
 * City near a location, with an optional state and a distanceKm that defaults to 0.0.
 */
package com.teltara.studentapp.core.models

import com.google.gson.annotations.SerializedName

data class NearbyCity(
  val name: String,
  val state: String? = null,
  @SerializedName("distanceKm") val distanceKm: Double = 0.0
)
