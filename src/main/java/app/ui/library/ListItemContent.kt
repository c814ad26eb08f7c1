/*
 * Draws one element of a lazy list, choosing the layout by kind. Kind 0 draws an offer card with
 * optional details, a clickable code chip and a validity line. Any other kind draws a team-member
 * tile: a circular photo, or an initial when there is no photo, with the name and role underneath.
 * The list is untyped and each element is cast by index, so kind must match the element type or
 * composition throws.
 */
package app.ui.library

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocalOffer
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.teltara.studentapp.core.models.Offer
import com.teltara.studentapp.core.models.TeamMember
import app.ui.theme.AppColors
import coil.compose.AsyncImage
import coil.request.ImageRequest
import app.network.ApiUrls

/**
 * Holds the whole list; the index from the lazy scope picks one element, and kind selects which
 * cast and layout apply.
 */
class ListItemContent(
    private val items: List<Any?>,
    private val context: Context,
    private val kind: Int,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // Every kind other than 0 falls into the team-member branch, so a new kind needs its own
        // branch before else.
        when (kind) {
            0 -> {
                // A non-Offer element here throws ClassCastException during composition.
                val item = items[index] as Offer
                Column(
                    modifier = Modifier
                        .width(240.dp)
                        .background(AppColors.cardBackground, RoundedCornerShape(12.dp))
                        .border(1.dp, AppColors.cardBorder(), RoundedCornerShape(12.dp))
                        .padding(12.dp),
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Icon(Icons.Default.LocalOffer, null, Modifier.size(16.dp), tint = AppColors.primary)
                        Spacer(Modifier.width(6.dp))
                        Text(
                            item.title,
                            style = MaterialTheme.typography.titleSmall,
                            color = AppColors.textPrimary,
                            fontWeight = FontWeight.Bold,
                            maxLines = 2,
                            overflow = TextOverflow.Ellipsis,
                        )
                    }
                    // Null, empty and whitespace-only details skip both the spacer and the text,
                    // so the card shrinks instead of leaving a gap.
                    if (!item.details.isNullOrBlank()) {
                        Spacer(Modifier.height(4.dp))
                        Text(
                            item.details,
                            style = MaterialTheme.typography.bodySmall,
                            color = AppColors.textSecondary,
                            maxLines = 3,
                            overflow = TextOverflow.Ellipsis,
                        )
                    }
                    // The code chip appears only for a non-blank code, and a click hands the
                    // context and the whole offer to onOfferCodeClick.
                    if (!item.code.isNullOrBlank()) {
                        Spacer(Modifier.height(8.dp))
                        Surface(
                            shape = RoundedCornerShape(6.dp),
                            color = AppColors.codeBackground,
                            border = BorderStroke(1.dp, AppColors.primary),
                            onClick = {
                                onOfferCodeClick(context, item)
                            },
                        ) {
                            // OfferCodeRow(item) builds a composable function that is called at
                            // once, so its content is drawn inside the Surface.
                            OfferCodeRow(item)()
                        }
                    }
                    // Any non-null validTo is shown as its string form followed by " tak".
                    if (item.validTo != null) {
                        Spacer(Modifier.height(6.dp))
                        Text(
                            "${item.validTo} tak",
                            style = MaterialTheme.typography.labelSmall,
                            color = AppColors.textSecondary,
                        )
                    }
                }
            }

            else -> {
                // This cast is unchecked, so an element of any other type fails here.
                val item = items[index] as TeamMember
                Column(
                    modifier = Modifier.width(76.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The clip comes before the background, so the background fill takes the
                    // circle shape.
                    Box(
                        modifier = Modifier
                            .size(64.dp)
                            .clip(CircleShape)
                            .background(AppColors.avatarBackground),
                        contentAlignment = Alignment.Center,
                    ) {
                        // When ApiUrls.resolveUrl returns null for the photo, the circle shows the
                        // name's first letter instead of an image.
                        val resolvedPhoto = ApiUrls.resolveUrl(item.photo)
                        if (resolvedPhoto != null) {
                            // The image is requested at 200 by 200 pixels, and Crop fills the 64
                            // dp circle without distorting it.
                            val request = ImageRequest.Builder(context).data(resolvedPhoto).size(200, 200).build()
                            AsyncImage(request, item.name, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
                        } else {
                            Text(
                                item.name.take(1).uppercase(),
                                style = MaterialTheme.typography.titleLarge,
                                color = AppColors.primary,
                                fontWeight = FontWeight.Bold,
                            )
                        }
                    }
                    Spacer(Modifier.height(4.dp))
                    // One line with an ellipsis keeps long names inside the 76 dp column.
                    Text(
                        item.name,
                        style = MaterialTheme.typography.labelMedium,
                        color = AppColors.textPrimary,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                    Text(
                        LibraryDetailComponents.roles[item.role] ?: item.role,
                        style = MaterialTheme.typography.labelSmall,
                        color = AppColors.textSecondary,
                    )
                }
            }
        }
    }
}
