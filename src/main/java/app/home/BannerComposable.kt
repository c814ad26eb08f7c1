/*
 * Draws a banner-type feed item: a carousel section goes to BannerCarouselCard, a promo card goes
 * to LinkCard, and any other FeedItem draws nothing.
 */
package app.home

import androidx.compose.runtime.Composable
import app.config.BannerCarouselSection
import app.config.PromoCard
import app.config.FeedItem

@Composable
fun BannerComposable(
    bannerSection: FeedItem,
    links: LinkHandler
) {
    when (bannerSection) {
        is BannerCarouselSection -> {
            BannerCarouselCard(
                section = bannerSection,
                links = links
            )
        }

        is PromoCard -> {
            LinkCard(
                promo = bannerSection,
                links = links
            )
        }

        else -> {}
    }
}
