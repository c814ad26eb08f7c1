/*
 * Place names, with a required city and an optional state and area.
 */
package com.teltara.studentapp.core.models

data class ReverseResult(
    val city: String,
    val state: String? = null,
    val area: String? = null
)
