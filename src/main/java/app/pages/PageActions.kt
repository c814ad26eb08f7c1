package app.pages

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import app.network.ApiUrls
import app.ui.library.LibraryShareCard
import coil.imageLoader
import coil.request.ImageRequest
import com.teltara.studentapp.core.models.PageLibrary
import com.teltara.studentapp.core.models.PageRating
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Share flow of the library page: the hero photo, the 1080x1080 share card, the share sheet. */
object PageActions {

    /** Loads the photo at [url] for the share card; null when there is none or it fails to load. */
    @JvmStatic
    suspend fun loadSharePhoto(context: Context, library: PageLibrary, url: String?): Bitmap? {
        val resolved = ApiUrls.resolveUrl(url) ?: return null
        val request = ImageRequest.Builder(context).data(resolved).size(1080).allowHardware(false).build()
        return runCatching { (context.imageLoader.execute(request).drawable as? BitmapDrawable)?.bitmap }.getOrNull()
    }

    /** Draws the share card of [library] and hands it to the share sheet through the FileProvider. */
    @JvmStatic
    suspend fun sharePage(context: Context, library: PageLibrary, rating: PageRating) {
        val photo = loadSharePhoto(context, library, library.coverImage ?: library.imageUrl)
        val uri = withContext(Dispatchers.IO) { LibraryShareCard.create(library, rating, photo, context) }
        val send = Intent(Intent.ACTION_SEND).setType("image/png")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .putExtra(Intent.EXTRA_TEXT, "${library.name}, ${library.city}")
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(Intent.createChooser(send, library.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
