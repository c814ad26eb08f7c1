/*
 * Profile record whose Gson annotations map snake_case JSON keys onto camelCase Kotlin properties.
 */
package com.teltara.studentapp.core.models

import com.google.gson.annotations.SerializedName

/**
 * Defaults for accountStatus, hasPassword and phoneVerifiedAt apply when callers omit those
 * constructor arguments.
 */
data class UserProfile(
    val id: Int,
    val name: String,
    val email: String?,
    val phone: String?,
    val role: String,
    @SerializedName("date_of_birth") val dateOfBirth: String?,
    @SerializedName("account_status") val accountStatus: String = "active",
    @SerializedName("has_password") val hasPassword: Boolean = false,
    @SerializedName("phone_verified_at") val phoneVerifiedAt: String? = null,
)
