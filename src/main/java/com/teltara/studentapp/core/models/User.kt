/*
 * Immutable user record; email, phone and business_name are nullable, other fields required.
 */
package com.teltara.studentapp.core.models

data class User(
    val id: Int,
    val name: String,
    val email: String?,
    val phone: String?,
    val role: String,
    val account_status: String,
    val business_name: String?
)
