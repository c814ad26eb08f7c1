/*
 * Request body that names a library by its numeric id and gives a geofence event string.
 */
package com.teltara.studentapp.core.models

import com.google.gson.annotations.SerializedName

data class GeofenceEventRequest(
    @SerializedName("library_id") val libraryId: Int,
    val event: String
)
