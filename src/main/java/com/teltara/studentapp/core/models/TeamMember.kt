/*
 * Immutable team member record whose photo string may be null.
 */
package com.teltara.studentapp.core.models

data class TeamMember(
    val id: Int,
    val name: String,
    val role: String,
    val photo: String?
)
