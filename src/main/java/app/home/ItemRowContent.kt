/*
 * Renders one promo card as a horizontal row: an optional rounded thumbnail on the left, then a
 * column with a bold title, an optional body and an optional call-to-action label. The image, body
 * and call-to-action each appear only when their string is non-null and non-blank, while the title
 * is always drawn. The image path is passed through ApiUrls.resolveUrl, and Coil loads the result
 * using the supplied context.
 */
package app.home

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.config.PromoCard
import app.network.ApiUrls
import app.theme.AppColors
import coil.compose.AsyncImage
import coil.request.ImageRequest

@Composable
fun ItemRowContent(
	item: PromoCard, 
	context: Context
) {
	Row(modifier = Modifier
			.padding(12.dp),
	verticalAlignment = Alignment.CenterVertically) {
		if (!item.image.isNullOrBlank()) {
			// Coil is asked for a 240×240 pixel decode for a 64dp slot, and the placeholder colour
			// stays visible behind it while the image is not drawn.
			val icon = ImageRequest.Builder(context)
				.data(ApiUrls.resolveUrl(item.image))
				.size(240, 240)
				.build()
			AsyncImage(model = icon, contentDescription = null, modifier = Modifier
					.size(64.dp)
					.clip(RoundedCornerShape(8.dp))
					.background(AppColors.imagePlaceholder),
				contentScale = ContentScale.Crop)
			// The spacer sits inside the image branch, so a card without an image has no leading
			// gap.
			Spacer(modifier = Modifier.width(12.dp))
		}
		// Weight 1f gives the column all width left after the thumbnail and spacer, so long text
		// wraps instead of pushing the row wider.
		Column(modifier = Modifier.weight(1f),
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start) {
			Text(text = item.title,
				color = AppColors.textPrimary,
				fontWeight = FontWeight.Bold,
				style = MaterialTheme.typography.titleSmall)
			// The body is cut to three lines with an ellipsis, keeping card heights bounded.
			if (!item.body.isNullOrBlank()) {
				Text(text = item.body, 
				color = AppColors.textSecondary,
				maxLines = 3,
				overflow = TextOverflow.Ellipsis,
				style = MaterialTheme.typography.bodySmall)
			}
			if (!item.cta.isNullOrBlank()) {
				// The 8dp gap exists only when a call-to-action follows.
				Spacer(modifier = Modifier.height(8.dp))
				// The background comes before padding in the chain, so the rounded pill covers the
				// 10dp by 4dp padded area around the text.
				Text(text = item.cta,
					color = AppColors.accent,
					modifier = Modifier
						.background(AppColors.accentBackground(), RoundedCornerShape(6.dp))
						.padding(horizontal = 10.dp, vertical = 4.dp),
					fontWeight = FontWeight.SemiBold,
					style = MaterialTheme.typography.labelLarge)
			}
		}
	}
}
