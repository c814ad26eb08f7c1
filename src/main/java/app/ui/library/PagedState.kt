/*
 * Holds one immutable snapshot of paged post loading: the posts gathered so far, the cursor for
 * the next page, loading and error status, and done once no cursor remains.
 */
package app.ui.library

import com.teltara.studentapp.core.models.LibraryPost

data class PagedState(
    @JvmField val items: List<LibraryPost> = emptyList(),
    @JvmField val nextCursor: Int? = null,
    @JvmField val loading: Boolean = false,
    @JvmField val done: Boolean = false,
    @JvmField val error: String? = null
) {
    override fun toString(): String =
        "State(items=$items, nextCursor=$nextCursor, loading=$loading, done=$done, error=$error)"
}
