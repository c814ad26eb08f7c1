package app.home

import androidx.compose.foundation.pager.PagerState
import app.config.BannerCarouselSection
import kotlinx.coroutines.delay

// Moves the pager one page forward per interval, wrapping around; skipped while the user scrolls
internal suspend fun PagerAutoScroll(
    items: List<*>,
    section: BannerCarouselSection,
    pagerState: PagerState,
) {
    // With fewer than two pages there is nothing to rotate.
    if (items.size < 2) return
    // The first page stays a full interval before moving.
    delay(section.interval)
    while (true) {
        if (!pagerState.isScrollInProgress) {
            // Wraps around: with 3 items, page 2 goes to 0.
            val next = (pagerState.currentPage + 1) % items.size
            pagerState.animateScrollToPage(next)
        }
        delay(section.interval)
    }
}
