/*
 * Renders home-screen section cards from config objects: a banner pager with indicator dots, a row
 * of city chips with an optional title, a warning or info notice, and a clickable promo card. A
 * single PagerState drives both the banner pager and its dots, and a keyed effect runs
 * auto-scrolling against that same state. The banner pager and the promo card send taps through
 * LinkHandler. Each card reads its section's fields and holds no state of its own beyond the pager
 * state.
 */
package app.home

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.config.BannerCarouselSection
import app.config.CityChips
import app.config.NoticeSection
import app.config.PromoCard
import app.ui.theme.AppColors

@Composable
fun BannerCarouselCard(section: BannerCarouselSection, links: LinkHandler) {
  val items = section.items
  // The page count is a lambda that is read when needed, so the pager follows the current item
  // count. An empty list gives zero pages.
  val state: PagerState = rememberPagerState(pageCount = { items.size })
  // The effect restarts when the pager state or the item count changes, and it is cancelled when
  // this card leaves composition.
  LaunchedEffect(state, items.size) {
    PagerAutoScroll(items, section, state)
  }
  // Read once here and passed to every page, because the page lambda is not itself where the
  // context is needed.
  val context: Context = LocalContext.current
  Column(
    modifier = Modifier.padding(vertical = 8.dp),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    // Pages are keyed by index, not by item, so inserting an item shifts the key of every later
    // page.
    HorizontalPager(
      state = state,
      verticalAlignment = Alignment.CenterVertically,
      contentPadding = PaddingValues(start = 16.dp, end = 16.dp),
      pageSpacing = 10.dp,
      key = { page -> page },
    ) { page: Int ->
      PagerPageContent(items, links, context, page)
    }
    // Page indicator dots, only when there is more than one page
    if (items.size > 1) {
      val startIndex = 0
      val arrangement = Arrangement.Center
      val alignment = Alignment.Top
      // These are positional arguments: horizontalArrangement first, then verticalAlignment.
      // Swapping them would not compile, because the two types differ.
      Row(
        modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
        arrangement,
        alignment,
      ) {
        var i = startIndex
        // One dot per item. With 3 items and currentPage 1, the dot sizes are 6, 8 and 6 dp, and
        // only the middle dot uses the primary colour. Reading currentPage makes the dots
        // recompose as the page changes.
        while (i < items.size) {
          Box(
            modifier = Modifier
              .padding(horizontal = 3.dp)
              .size(
                (if (i == state.currentPage) 8 else 6)
                  .dp
              )
              .clip(CircleShape)
              .background(if (i == state.currentPage) AppColors.primary else AppColors.outline),
          )
          i++
        }
      }
    }
  }
}

@Composable
fun CityChipsRow(chips: CityChips, selectedCity: String?, onCity: (String) -> Unit) {
  Column(
    modifier = Modifier.padding(vertical = 8.dp),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    val title = chips.title
    // A null, empty or whitespace-only title shows no header, and the chips start directly.
    if (!title.isNullOrBlank()) {
      Text(
        text = title,
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
        color = AppColors.textSecondary,
        style = MaterialTheme.typography.labelLarge,
      )
    }
    LazyRow(
      contentPadding = PaddingValues(horizontal = 16.dp),
      horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
      // The selected city and the tap callback are passed through unchanged.
      cityChipItems(chips, selectedCity, onCity)
    }
  }
}

@Composable
fun NoticeCard(notice: NoticeSection) {
  val isWarning = notice.isWarning
  // The same flag picks both the background colour and the icon below.
  val bg: Color = if (isWarning) AppColors.warningBackground else AppColors.infoBackground
  // The modifier order matters. The first padding is an outer margin outside the rounded
  // background, and the second is inner spacing inside it.
  Row(
    modifier = Modifier
      .fillMaxWidth()
      .padding(horizontal = 16.dp, vertical = 6.dp)
      .background(bg, RoundedCornerShape(8.dp))
      .padding(horizontal = 12.dp, vertical = 8.dp),
    Arrangement.Start,
    Alignment.CenterVertically,
  ) {
    val filled: Icons.Filled = Icons.Filled
    Icon(
      imageVector = if (isWarning) filled.Warning else filled.Info,
      contentDescription = null,
      modifier = Modifier.size(18.dp),
      tint = AppColors.primary,
    )
    Spacer(Modifier.width(8.dp))
    Text(style = MaterialTheme.typography.bodySmall, color = AppColors.textPrimary, text = notice.text)
  }
}

@Composable
fun LinkCard(promo: PromoCard, links: LinkHandler) {
  // A null or blank link disables the surface, so it takes no clicks. handleLink also ignores
  // blank input after trimming.
  val enabled = !promo.link.isNullOrBlank()
  val context: Context = LocalContext.current
  val shape: RoundedCornerShape = RoundedCornerShape(12.dp)
  // enabled and shape are positional, in the order of Surface's clickable overload.
  Surface(
    onClick = { links.handleLink(promo.link) },
    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
    enabled,
    shape,
    color = AppColors.cardBackground,
    border = BorderStroke(1.dp, AppColors.outline),
  ) {
    ItemRowContent(promo, context)
  }
}
