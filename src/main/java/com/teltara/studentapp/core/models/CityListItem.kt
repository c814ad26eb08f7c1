/*
 * City entry with an optional state; its library count defaults to zero.
 */
package com.teltara.studentapp.core.models

data class CityListItem(
    val name: String,
    val state: String? = null,
    val libraries: Int = 0
)
