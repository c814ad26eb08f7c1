/*
 * A FeedItem that holds an id and an optional placeholder string.
 */
package app.config

data class Search(
    override val id: String,
    val placeholder: String?,
) : FeedItem
