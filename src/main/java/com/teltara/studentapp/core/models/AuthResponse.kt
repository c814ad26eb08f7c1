/*
 * Pairs the user object with its token string from one JSON response.
 */
package com.teltara.studentapp.core.models

data class AuthResponse(val user: User, val token: String)
