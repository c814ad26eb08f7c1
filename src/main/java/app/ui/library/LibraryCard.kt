/*
 * Renders one library as two stacked blocks inside the caller's Column: a 4:3 image area with an
 * optional distance badge, then a text block with name, address, rating and an optional fee. All
 * shown data comes from the passed Library, and the Context is used only to build the image
 * request. Each nullable input (the resolved image URL, distanceKm, address, minFee) decides
 * whether its part is drawn or which fallback appears.
 */
package app.ui.library

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.teltara.studentapp.core.models.Library
import app.network.ApiUrls
import app.ui.theme.AppColors
import java.util.Locale

@Composable
fun ColumnScope.LibraryCard(library: Library, context: Context) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(4f / 3f)
            .background(AppColors.PrimaryLight),
        contentAlignment = Alignment.Center
    ) {
        // A null result from resolveUrl selects the initial-letter placeholder in the else branch
        // instead of loading an image.
        val resolvedUrl = ApiUrls.resolveUrl(library.imageUrl)
        if (resolvedUrl != null) {
            // Image request sized to 480x360 for the card thumbnail
            val request = coil.request.ImageRequest.Builder(context).data(resolvedUrl).size(480, 360).crossfade(true).build()
            coil.compose.AsyncImage(request, library.name, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
        } else {
            // No image: show the library's initial as a placeholder
            Text(
                text = library.name.first().uppercase(),
                color = AppColors.Primary.copy(alpha = 0.4f),
                fontSize = 40.sp,
                fontWeight = FontWeight.ExtraBold
            )
        }
        // The badge is drawn only when distanceKm is non-null, pinned to the top-left corner over
        // the image, and the value is widened to Double for DistanceLabel.
        library.distanceKm?.let { distance ->
            Surface(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(8.dp),
                shape = RoundedCornerShape(50),
                color = AppColors.BadgeBackground.copy(alpha = 0.95f)
            ) {
                DistanceLabel(distance.toDouble()).invoke(currentComposer, 0)
            }
        }
    }

    Column(
        modifier = Modifier.padding(12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = library.name,
            color = AppColors.TextPrimary,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.titleMedium
        )
        Spacer(modifier = Modifier.height(2.dp))
        // Joins address and city with a comma only when address is present and not blank, e.g.
        // address "Main St" and city "Pune" give "Main St, Pune", while a null or blank address
        // gives just "Pune".
        val address = buildString {
            library.address?.takeIf { !it.isBlank() }?.let { append("$it, ") }
            append(library.city)
        }
        Text(
            text = address,
            color = AppColors.TextSecondary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.bodySmall
        )
        Spacer(modifier = Modifier.height(8.dp))
        // A rating of zero or less is treated as unrated and shows the "New" label in place of the
        // star row.
        if (library.avgRating > 0) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Text(
                    text = "\u2605",
                    color = AppColors.starColor(),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold
                )
                Spacer(modifier = Modifier.width(3.dp))
                Text(
                    text = library.avgRating.toString(),
                    color = AppColors.TextPrimary,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.bodySmall
                )
                // The review count follows the rating in parentheses, e.g. a rating of 4.5 with 12
                // reviews reads "4.5 (12)".
                Text(
                    text = " (${library.reviewCount})",
                    color = AppColors.TextSecondary,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        } else {
            Text(
                text = "New",
                color = AppColors.TextSecondary,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.bodySmall
            )
        }
        // The fee line appears only when minFee is set; the value is converted to Int and
        // digit-grouped under the en-IN locale after a rupee sign, so 12500 becomes "From
        // ₹12,500/month".
        library.minFee?.let { fee ->
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = "From ${"\u20B9" + "%,d".format(Locale("en", "IN"), fee.toInt())}/month",
                color = AppColors.TextSecondary,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}
