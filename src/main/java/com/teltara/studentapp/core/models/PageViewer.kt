/*
 * Owner and review-permission flags read from is_owner and can_review, both false by default.
 */
package com.teltara.studentapp.core.models

import com.google.gson.annotations.SerializedName

data class PageViewer(
    @SerializedName("is_owner")   val isOwner:   Boolean = false,
    @SerializedName("can_review") val canReview: Boolean = false,
)
