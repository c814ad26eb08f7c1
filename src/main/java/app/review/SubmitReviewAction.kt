/*
 * Submits a review from the screen's shared Compose states as one multipart request. It runs in
 * the repository's viewModelScope and reports progress through submitState, which moves to
 * ReviewSending and then to ReviewSuccess or ReviewFailure. The rating, comment, photo and tags
 * are read once on the click. Empty optional fields become null parts.
 */
package app.review

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.util4.AppHelpers
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class SubmitReviewAction(
    private val viewModel: ReviewRepository,
    private val context: Context,
    private val token: String,
    private val bookId: Int,
    private val ratingState: MutableIntState,
    private val commentState: MutableState<String>,
    private val photoUriState: MutableState<Uri?>,
    private val tagsState: MutableState<kotlin.collections.List<String>>,
) : () -> Unit {
    override fun invoke(): Unit {
        // A rating of 0 means nothing was chosen, so the click does nothing.
        if (ratingState.intValue <= 0) return
        // Values are read here, before launch, so edits made while the request runs do not change
        // what is sent.
        val rating = ratingState.intValue
        val comment = commentState.value
        val photoUri = photoUriState.value
        val tags = tagsState.value
        // Ignores repeat clicks while a submission is already in progress.
        if (viewModel.submitState.value is ReviewSending) return
        viewModel.viewModelScope.launch {
            viewModel.submitState.value = ReviewSending
            try {
                val auth = "Bearer $token"
                val bookPart = bookId.toString()
                    .toRequestBody("text/plain".toMediaTypeOrNull())
                val ratingPart = rating.toString()
                    .toRequestBody("text/plain".toMediaTypeOrNull())
                // A comment of only spaces trims to empty and is sent as no part at all.
                val commentPart = comment.trim().takeIf { it.isNotEmpty() }
                    ?.toRequestBody("text/plain".toMediaTypeOrNull())

                // Copy the photo Uri into a File for the multipart upload
                val photoPart = photoUri?.let { uri ->
                    viewModel.copyPhotoToFile(context, uri)?.let { file ->
                        MultipartBody.Part.createFormData(
                            "photo", file.name,
                            file.asRequestBody("image/jpeg".toMediaTypeOrNull()),
                        )
                    }
                }
                // ["safe", "fast_wifi"] is sent as the single text part "safe,fast_wifi".
                val tagsPart = if (tags.isEmpty()) null else tags.joinToString(",")
                    .toRequestBody("text/plain".toMediaTypeOrNull())

                val response = viewModel.api.createReview(
                    auth, bookPart, ratingPart,
                    commentPart, photoPart, tagsPart,
                )
                val review = response.body()
                // A success code with an empty body still counts as failure, since ReviewSuccess
                // needs a review.
                if (response.raw().isSuccessful && review != null) {
                    viewModel.submitState.value = ReviewSuccess(review)
                } else {
                    viewModel.submitState.value =
                        ReviewFailure(AppHelpers.extractMessage(response.errorBody()?.string()))
                }
            } catch (e: Exception) {
                // Errors from the network or from the photo copy land here, so submitState does
                // not stay ReviewSending.
                viewModel.submitState.value = ReviewFailure(AppHelpers.getErrorMessage(e))
            }
        }
    }
}
