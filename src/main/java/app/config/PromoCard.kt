/*
 * A FeedItem with a required id and title; body, image, cta and link may be null.
 */
package app.config

data class PromoCard(
    override val id: String,
    val title: String,
    val body: String?,
    val image: String?,
    val cta: String?,
    val link: String?,
) : FeedItem
