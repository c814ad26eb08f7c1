/*
 * Pairs a required reason string with optional, nullable details text.
 */
package com.teltara.studentapp.core.models

data class ReviewReportRequest(
    val reason: String,
    val details: String?
)
