/*
 * Login request carrying a Google credential, with terms acceptance and portal defaulted.
 */
package com.teltara.studentapp.core.models

data class GoogleLoginRequest(
    val credential: String,
    val accept_terms: Boolean = true,
    val portal: String = "main"
)
