/*
 * A FeedItem that holds an id and an integer height.
 */
package app.config

data class Spacer(
    override val id: String,
    val height: Int,
) : FeedItem
