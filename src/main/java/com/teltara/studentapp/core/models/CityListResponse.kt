/*
 * Holds a list of city entries and a nullable next-page cursor.
 */
package com.teltara.studentapp.core.models

data class CityListResponse(
    val items: List<CityListItem>,
    val nextCursor: String? = null
)
