/*
 * Request body for reporting a post; the reason may be null.
 */
package com.teltara.studentapp.core.models

data class PostReportRequest(val reason: String?)
