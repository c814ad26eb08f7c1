/*
 * Pairs a tag string with its count as an immutable value.
 */
package com.teltara.studentapp.core.models

data class TagCount(val tag: String, val count: Int)
