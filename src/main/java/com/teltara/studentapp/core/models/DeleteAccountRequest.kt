/*
 * Account deletion payload; confirm defaults to DELETE, while password and otp are optional.
 */
package com.teltara.studentapp.core.models

data class DeleteAccountRequest(
    val confirm: String = "DELETE",
    val password: String? = null,
    val otp: String? = null
)
