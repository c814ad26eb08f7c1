/*
 * Pairs a library photo's numeric id with its image URL.
 */
package com.teltara.studentapp.core.models

data class LibraryPhoto(val id: Int, val url: String)
