package app.review

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import app.network.ApiClient
import app.network.LibraryApi
import kotlinx.coroutines.flow.MutableStateFlow
import java.io.File

/** State of writing a review: ReviewSending while it is sent, then ReviewSuccess or ReviewFailure. */
sealed interface ReviewState

object ReviewSending : ReviewState

/** Sends a written review (multipart POST reviews); null state until the first submit. */
class ReviewRepository : ViewModel() {
    val api: LibraryApi = ApiClient.api
    val submitState = MutableStateFlow<ReviewState?>(null)

    /** Copies the picked photo into the cache dir for the upload; null when it can't be read. */
    fun copyPhotoToFile(context: Context, uri: Uri): File? =
        context.contentResolver.openInputStream(uri)?.use { input ->
            File(context.cacheDir, "review_photo.jpg").also { file -> file.outputStream().use { input.copyTo(it) } }
        }
}
