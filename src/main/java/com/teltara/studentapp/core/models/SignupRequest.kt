/*
 * Holds sign-up fields whose property names, such as date_of_birth, already match snake_case keys.
 */
package com.teltara.studentapp.core.models

data class SignupRequest(
    val name: String,
    val email: String,
    val password: String,
    val date_of_birth: String,
    val accept_terms: Boolean = true,
    val phone: String? = null
)
