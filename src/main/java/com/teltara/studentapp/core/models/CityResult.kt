/*
 * City match whose state is required and whose placeId defaults to empty.
 */
package com.teltara.studentapp.core.models

import com.google.gson.annotations.SerializedName

data class CityResult(
    val name: String,
    val state: String,
    @SerializedName("placeId")
    val placeId: String = ""
)
