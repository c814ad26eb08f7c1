/*
 * Same fields as CityListItem: name, optional state, library count defaulting to zero.
 */
package com.teltara.studentapp.core.models

data class CityWithLibraries(
    val name: String,
    val state: String? = null,
    val libraries: Int = 0
)
