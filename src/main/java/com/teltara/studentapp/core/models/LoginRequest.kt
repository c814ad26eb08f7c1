/*
 * Login credentials; portal defaults to "main" when the caller omits it.
 */
package com.teltara.studentapp.core.models

data class LoginRequest(val email: String, val password: String, val portal: String = "main")
