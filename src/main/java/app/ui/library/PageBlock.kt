package app.ui.library

/** One content block of a page. */
data class PageBlock(
    val id: String,
    val type: String,
    val image: String?,
    val link: String?,
    val title: String?,
)
