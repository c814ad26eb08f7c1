package app.home

import androidx.compose.runtime.Composable
import app.config.BannerCarouselSection
import app.config.PromoCard
import app.config.FeedItem

@Composable
fun BannerComposable(
    bannerSection: FeedItem,
    links: AuthScreenParams
) {
    // Only carousel and promo card render; any other FeedItem shows nothing.
    when (bannerSection) {
        is BannerCarouselSection -> {
            libraryPager(
                section = bannerSection,
                links = links
            )
        }

        is PromoCard -> {
            linkCard(
                sec = bannerSection,
                links = links
            )
        }

        else -> {}
    }
}
