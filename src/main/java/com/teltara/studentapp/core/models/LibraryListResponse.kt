/*
 * One page of library results, paired with the pagination details for that page.
 */
package com.teltara.studentapp.core.models

data class LibraryListResponse(
    val libraries: List<Library>,
    val pagination: Pagination
)
