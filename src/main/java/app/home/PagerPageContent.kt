/*
 * Draws one page of a banner pager by taking the banner at the page index and showing its image
 * cropped into a rounded box of fixed aspect ratio, with the title overlaid at the bottom left.
 * The image path goes through ApiUrls.resolveUrl before Coil loads it. A tap builds a
 * UiActionRunner from 5, the click handler and the banner, and invokes it. The caller must pass a
 * page index inside items, since items[page] throws for any index outside it.
 */
package app.home

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.config.Banner
import app.main.UiActionRunner
import app.network.ApiUrls
import app.theme.AppColors
import coil.compose.AsyncImage
import coil.request.ImageRequest

@Composable
fun PagerScope.PagerPageContent(
    items: List<Banner>,
    onItemClick: LinkHandler,
    context: Context,
    page: Int
) 
{
    // With a 350dp wide page, aspectRatio 2.2857144 gives a height of about 153dp. Because clip
    // comes before background and clickable, both the placeholder and the press feedback stay
    // inside the 12dp corners.
    val item = items[page]
    // The banner is only clickable when it carries a link.
    val modifier = Modifier
        .fillMaxWidth()
        .aspectRatio(2.2857144f)
        .clip(RoundedCornerShape(12.dp))
        .background(AppColors.imagePlaceholder)
        .clickable(
	        enabled = !item.link.isNullOrBlank(),
    	    onClick = { UiActionRunner(5, onItemClick, item)() }
    	)
    
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // 1200 by 525 pixels has the same ratio as the box (1200 / 525 ≈ 2.2857), so Crop trims
        // almost nothing.
        val imageRequest = ImageRequest.Builder(context)
            .data(ApiUrls.resolveUrl(item.image))
            .size(1200, 525)
            .build()
        // The banner title also serves as the image's content description and can be null.
        AsyncImage(
            model = imageRequest,
            contentDescription = item.title,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        // The outer 10dp padding keeps the chip away from the corner, and the inner padding sits
        // inside the translucent black background.
        item.title.takeIf { !it.isNullOrBlank() }?.let { title ->
            Text(
                text = title,
                color = Color.White,
                style = MaterialTheme.typography.labelLarge,
                fontWeight = FontWeight.SemiBold,
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(10.dp)
                    .background(Color.Black.copy(alpha = 0.45f), RoundedCornerShape(6.dp))
                    .padding(horizontal = 8.dp, vertical = 3.dp)
            )
        }
    }
}
