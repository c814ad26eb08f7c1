/*
 * Bridges calls made in explicit-composer form to ordinary composables. Value-returning ones go
 * through valueIn, which invokes the lambda as a (Composer, Int) function with changed 0. UI ones
 * go through composeWith with the caller's changed flags. The suppression lets the file reach
 * library members not normally visible to it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import app.main.composeWith

/*
 * The composables that the compiled-form card ([LibraryCard]) calls with an explicit Composer and
 * changed flags (and a defaults mask where the compiled call has one); each runs in that composer.
 */

@Suppress("UNCHECKED_CAST")
private fun <T> valueIn(composer: Composer, content: @Composable () -> T): T = (content as (Composer, Int) -> T)(composer, 0)

/**
 * changed is not used; the policy is built inside the given composer.
 */
fun columnMeasurePolicy(vertical: Arrangement.Vertical, horizontal: Alignment.Horizontal, composer: Composer, changed: Int): MeasurePolicy =
    valueIn(composer) { androidx.compose.foundation.layout.columnMeasurePolicy(vertical, horizontal) }

/**
 * Same as the column case with the axes swapped; changed is not used.
 */
fun rowMeasurePolicy(horizontal: Arrangement.Horizontal, vertical: Alignment.Vertical, composer: Composer, changed: Int): MeasurePolicy =
    valueIn(composer) { androidx.compose.foundation.layout.rowMeasurePolicy(horizontal, vertical) }

/** The stability bits compiled calls pass with the theme object. */
val MaterialTheme.`$stable`: Int get() = 0

/**
 * Reads the current theme's typography through the given composer; changed is not used.
 */
fun MaterialTheme.getTypography(composer: Composer, changed: Int): Typography = valueIn(composer) { MaterialTheme.typography }

/**
 * Forwards the caller's changed flags to composeWith.
 */
fun Spacer(modifier: Modifier, composer: Composer, changed: Int) =
    composeWith(composer, changed) { androidx.compose.foundation.layout.Spacer(modifier) }

/**
 * defaults is ignored and every argument is used as given, so the caller must pass a real tint and
 * modifier.
 */
fun Icon(imageVector: ImageVector, contentDescription: String?, modifier: Modifier, tint: Color, composer: Composer, changed: Int, defaults: Int) =
    composeWith(composer, changed) { androidx.compose.material3.Icon(imageVector, contentDescription, modifier, tint) }

/**
 * Only contentScale is named; Coil's other parameters keep their defaults.
 */
fun AsyncImage(model: Any?, contentDescription: String?, modifier: Modifier, contentScale: ContentScale, composer: Composer, changed: Int) =
    composeWith(composer, changed) { coil.compose.AsyncImage(model, contentDescription, modifier, contentScale = contentScale) }

/** Bit i of [defaults] set means parameter i takes its default; only the parameters the card gives are read. */
@Suppress("UNUSED_PARAMETER")
fun Text(
    text: String, modifier: Modifier?, color: Color, fontSize: Long, fontStyle: FontStyle?, fontWeight: FontWeight?,
    fontFamily: FontFamily?, letterSpacing: Long, textDecoration: TextDecoration?, textAlign: TextAlign?, lineHeight: Long,
    overflow: Any, softWrap: Boolean, maxLines: Int, minLines: Int, onTextLayout: ((TextLayoutResult) -> Unit)?,
    style: TextStyle, composer: Composer, changed: Int, changed1: Int, defaults: Int,
) {
    // A clear bit means the caller supplied that argument. For example, defaults = 0x2800 sets
    // bits 11 and 13, which leaves overflow as Clip and maxLines unbounded.
    fun given(index: Int) = defaults and (1 shl index) == 0
    // Runs in the caller's composer with its changed flags, like the other UI bridges.
    composeWith(composer, changed) {
        // Besides text, modifier, color, fontWeight and style, only overflow, softWrap and
        // maxLines are forwarded. softWrap stays true unless false is supplied. fontSize,
        // alignment and the rest are dropped whatever defaults says.
        androidx.compose.material3.Text(
            text, modifier ?: Modifier, color, fontWeight = fontWeight,
            overflow = if (given(11)) overflow as TextOverflow else TextOverflow.Clip,
            softWrap = softWrap || !given(12), maxLines = if (given(13)) maxLines else Int.MAX_VALUE, style = style,
        )
    }
}

/* The home cards in the compiled-call form the routers (app.config.ComposableRouter/Dispatcher) re-run them by. */

fun app.config.NoticeSection.noticeCard(composer: Composer, changed: Int) = composeWith(composer, changed) { NoticeCard(this) }

/**
 * Renders the section as the banner carousel card, with links handling banner taps.
 */
fun libraryPager(section: app.config.BannerCarouselSection, links: LinkHandler, composer: Composer, changed: Int) =
    composeWith(composer, changed) { BannerCarouselCard(section, links) }

/**
 * Renders this promo as a link card whose taps go to links.
 */
fun app.config.PromoCard.linkCard(links: LinkHandler, composer: Composer, changed: Int) =
    composeWith(composer, changed) { LinkCard(this, links) }

/**
 * Renders the section's chips, passing onCategoryClick through unchanged.
 */
fun ChipRow(section: app.config.CategoryChipsSection, onCategoryClick: (String) -> Unit, composer: Composer, changed: Int) =
    composeWith(composer, changed) { ChipRowComposable(section, onCategoryClick) }
