package app.ui.library

import com.teltara.studentapp.core.models.LibraryPost

/**
 * done becomes true when a page arrives with no next cursor. error holds the latest failure
 * message.
 */
data class PagedState(
    val items: List<LibraryPost> = emptyList(),
    val nextCursor: Int? = null,
    val loading: Boolean = false,
    val done: Boolean = false,
    val error: String? = null
) {
    override fun toString(): String =
        "State(items=$items, nextCursor=$nextCursor, loading=$loading, done=$done, error=$error)"
}
