/*
 * Wraps a list of Review objects with an average rating, a total and a can_review flag.
 */
package com.teltara.studentapp.core.models

import com.google.gson.annotations.SerializedName

/**
 * myReviewId defaults to null.
 */
data class ReviewsResponse(
    val reviews: List<Review>,
    @SerializedName("avg_rating")
    val avgRating: Double = 0.0,
    val total: Int = 0,
    @SerializedName("can_review")
    val canReview: Boolean = false,
    @SerializedName("my_review_id")
    val myReviewId: Int? = null
)
