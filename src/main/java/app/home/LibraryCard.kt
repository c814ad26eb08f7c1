/*
 * Builds one library tile as a Compose column: a rounded 3:4 cover box, a 6dp gap, the library
 * name and a one-line address. The class is a two-argument function that takes the Composer and
 * its change flags, so it can be run as composable content; it reads library, imageUrl and context
 * only while composing. The cover box shows a Coil image when imageUrl is non-null and otherwise
 * the name's first letter. When the library has reviews, a star-and-rating strip is laid over the
 * bottom of the cover. Each layout node follows the same order: start it, create or reuse it, set
 * policy, locals, key hash and modifier, emit children, then end it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)

package app.home

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.materialize as materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.ui.rounded
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.teltara.studentapp.core.models.Library
import java.util.Locale

class LibraryCard(
    val library: Library,
    val imageUrl: String?,
    val context: Context,
) : Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) {
        val `$composer` = p1 as Composer
        // The body is skipped only when the masked flags equal 2 and the composer is skipping; for
        // example, p2 = 2 gives 2 and 11 = 2 and may skip, while p2 = 3 gives 3 and always runs.
        if (((p2 as Number).toInt() and 0xb) == 2 && `$composer`.skipping) {
            `$composer`.skipToGroupEnd()
        } else {
            // Column node
            val columnPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, `$composer`, 0)
            // The key hash, locals and modifier are read before the node starts, so they describe
            // this call site rather than the new node.
            val columnKeyHash = `$composer`.compoundKeyHash
            val columnLocals = `$composer`.currentCompositionLocalMap
            val columnModifier = `$composer`.materializeModifier(Modifier)
            // A node can only be emitted when the composer has an applier, so invalidApplier is
            // called when there is none.
            if (`$composer`.applier == null) {
                invalidApplier()
            }
            // The column node opened here stays open until the final endNode, and the cover box,
            // spacer and texts below become its children.
            `$composer`.startReusableNode()
            // On first composition a fresh ComposeUiNode is created; on recomposition the existing
            // node in the slot is reused.
            if (`$composer`.inserting) {
                `$composer`.createNode(ComposeUiNode.Constructor)
            } else {
                `$composer`.useNode()
            }
            val columnUpdater = Updater<ComposeUiNode>(`$composer`)
            columnUpdater.set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
            columnUpdater.set(columnLocals, ComposeUiNode.SetResolvedCompositionLocals)
            // The composite key hash is written only on insert or when the remembered hash
            // differs, which avoids re-applying it on every recomposition.
            if (`$composer`.inserting || `$composer`.rememberedValue() != columnKeyHash) {
                `$composer`.updateRememberedValue(columnKeyHash)
                `$composer`.apply(columnKeyHash, ComposeUiNode.SetCompositeKeyHash)
            }
            columnUpdater.set(columnModifier, ComposeUiNode.SetModifier)

            // Cover photo (3:4 portrait)
            val coverModifier = Modifier
                .fillMaxWidth()
                .aspectRatio(0.75f)
                .rounded(10)
                .background(AppColors.coverBackground)
            // Children of the cover box are centred, and false means the box's minimum constraints
            // are not forced onto them.
            val boxPolicy = maybeCachedBoxMeasurePolicy(Alignment.Center, false)
            val boxKeyHash = `$composer`.compoundKeyHash
            val boxLocals = `$composer`.currentCompositionLocalMap
            val boxModifier = `$composer`.materializeModifier(coverModifier)
            if (`$composer`.applier == null) {
                invalidApplier()
            }
            // This box node is closed by the endNode after the rating group, so the image or
            // initial and the rating strip are its children.
            `$composer`.startReusableNode()
            if (`$composer`.inserting) {
                `$composer`.createNode(ComposeUiNode.Constructor)
            } else {
                `$composer`.useNode()
            }
            val boxUpdater = Updater<ComposeUiNode>(`$composer`)
            boxUpdater.set(boxPolicy, ComposeUiNode.SetMeasurePolicy)
            boxUpdater.set(boxLocals, ComposeUiNode.SetResolvedCompositionLocals)
            if (`$composer`.inserting || `$composer`.rememberedValue() != boxKeyHash) {
                `$composer`.updateRememberedValue(boxKeyHash)
                `$composer`.apply(boxKeyHash, ComposeUiNode.SetCompositeKeyHash)
            }
            boxUpdater.set(boxModifier, ComposeUiNode.SetModifier)
            // The scope is needed because align(Alignment.BottomStart) on the rating strip only
            // resolves inside BoxScope.
            val scope: BoxScope = BoxScopeInstance

            // The image and initial branches use distinct replace-group keys, so switching between
            // them replaces the slot content rather than reusing the other branch's state.
            if (imageUrl != null) {
                `$composer`.startReplaceGroup(-1861396145)
                // The decode size of 300 by 400 pixels keeps the same 3:4 ratio as the cover's
                // 0.75 aspect ratio, and Crop fills the box without letterboxing.
                val request = ImageRequest.Builder(context)
                    .data(imageUrl)
                    .size(300, 400)
                    .crossfade(true)
                    .build()
                AsyncImage(
                    request,
                    library.name,
                    Modifier.fillMaxSize(),
                    ContentScale.Crop,
                    `$composer`,
                    1573256
                )
                `$composer`.endReplaceGroup()
            } else {
                `$composer`.startReplaceGroup(-1860964966)
                // Initial letter as placeholder
                val initial = library.name.take(1).uppercase(Locale.ROOT)
                val headlineMedium = MaterialTheme.getTypography(`$composer`, MaterialTheme.`$stable`).headlineMedium
                Text(
                    initial, null, AppColors.coverInitial, 0L, null, FontWeight.Bold, null, 0L, null, null,
                    0L, 0, false, 0, 0, null, headlineMedium, `$composer`, 196992, 0, 65498
                )
                `$composer`.endReplaceGroup()
            }

            // The group wraps the optional rating strip so that the strip appearing or
            // disappearing keeps the slots that follow aligned.
            `$composer`.startReplaceGroup(-60024365)
            // A review count of zero or below leaves the cover with no overlay.
            if (library.reviewCount > 0) {
                // Rating row over the bottom of the cover
                val ratingModifier = with(scope) { Modifier.align(Alignment.BottomStart) }
                    .fillMaxWidth()
                    .background(Color.Black.copy(alpha = 0.6f))
                    .padding(horizontal = 8.dp, vertical = 4.dp)
                val rowPolicy = rowMeasurePolicy(Arrangement.Start, Alignment.CenterVertically, `$composer`, 48)
                val rowKeyHash = `$composer`.compoundKeyHash
                val rowLocals = `$composer`.currentCompositionLocalMap
                val rowModifier = `$composer`.materializeModifier(ratingModifier)
                if (`$composer`.applier == null) {
                    invalidApplier()
                }
                `$composer`.startReusableNode()
                if (`$composer`.inserting) {
                    `$composer`.createNode(ComposeUiNode.Constructor)
                } else {
                    `$composer`.useNode()
                }
                val rowUpdater = Updater<ComposeUiNode>(`$composer`)
                rowUpdater.set(rowPolicy, ComposeUiNode.SetMeasurePolicy)
                rowUpdater.set(rowLocals, ComposeUiNode.SetResolvedCompositionLocals)
                if (`$composer`.inserting || `$composer`.rememberedValue() != rowKeyHash) {
                    `$composer`.updateRememberedValue(rowKeyHash)
                    `$composer`.apply(rowKeyHash, ComposeUiNode.SetCompositeKeyHash)
                }
                rowUpdater.set(rowModifier, ComposeUiNode.SetModifier)

                val star = Icons.Default.Star
                val starTint = AppColors.starTint()
                Icon(star, null, Modifier.size(12.dp), starTint, `$composer`, 432, 0)
                Spacer(Modifier.width(3.dp), `$composer`, 6)
                // The format prints the average to one decimal, a middle dot and the count, for
                // example 4.5 and 12 giving "4.5 · 12". The decimal separator follows the default
                // locale.
                val ratingText = String.format(
                    "%.1f \u00b7 %d",
                    library.avgRating,
                    library.reviewCount
                )
                val labelSmall = MaterialTheme.getTypography(`$composer`, MaterialTheme.`$stable`).labelSmall
                Text(
                    ratingText, null, AppColors.ratingText, 0L, null, FontWeight.SemiBold, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, labelSmall, `$composer`, 196992, 0, 65498
                )
                // This closes the rating row node; it runs only inside the reviewCount branch that
                // opened it.
                `$composer`.endNode()
            }
            `$composer`.endReplaceGroup()
            // This closes the cover box node so that the spacer and texts become children of the
            // column instead.
            `$composer`.endNode()

            Spacer(Modifier.height(6.dp), `$composer`, 6)

            // Library name
            val name = library.name
            val typography = MaterialTheme.getTypography(`$composer`, MaterialTheme.`$stable`)
            // The name is limited to one line and truncated with an ellipsis so that tiles in a
            // row keep equal height.
            Text(
                name, null, AppColors.titleText, 0L, null, FontWeight.Bold, null, 0L, null, null, 0L,
                TextOverflow.Ellipsis, false, 1, 0, null, typography.labelLarge, `$composer`, 196992, 3120, 55258
            )

            // Address (plain text, no pin icon)
            val str1 = library.address.substringBefore(',').trim()
            // Only the part of the address before the first comma is shown, falling back to the
            // city when that part is blank. For example, "12 High St, Leeds" becomes "12 High St",
            // while ", Leeds" or an empty address shows library.city.
            val str2: String
            if (str1.isBlank()) {
                str2 = library.city
            } else {
                str2 = str1
            }
            val addressStyle = MaterialTheme.getTypography(`$composer`, MaterialTheme.`$stable`).labelSmall
            Text(
                str2, null, AppColors.subtitleText, 0L, null, null, null, 0L, null, null, 0L,
                TextOverflow.Ellipsis, false, 1, 0, null, addressStyle, `$composer`, 384, 3120, 55290
            )
            // This closes the column node opened at the top, balancing the startReusableNode.
            `$composer`.endNode()
        }
    }
}
