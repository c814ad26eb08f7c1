/*
 * An average rating and a rating count, both zero by default.
 */
package com.teltara.studentapp.core.models

data class PageRating(val avg: Double = 0.0, val count: Int = 0)
