/*
 * Holds one review parsed from JSON. Gson's SerializedName maps snake_case keys such as image_url
 * and owner_reply onto camelCase properties.
 */
package com.teltara.studentapp.core.models

import com.google.gson.annotations.SerializedName

/**
 * Only comment, imageUrl, verifiedVia, ownerReply and tags may be null.
 */
data class Review(
    val id: Int,
    val rating: Int,
    val comment: String?,
    @SerializedName("image_url")
    val imageUrl: String?,
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("verified_via")
    val verifiedVia: String?,
    @SerializedName("owner_reply")
    val ownerReply: String?,
    @SerializedName("user_name")
    val userName: String,
    val mine: Boolean = false,
    val tags: List<String>? = null
)
