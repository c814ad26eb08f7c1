/*
 * Keeps the review form in remembered Compose state (rating, comment, photo uri, selected tags)
 * and passes that state, together with the view model, to SubmitReviewAction. The repository's
 * submitState then drives both the submit button and a one-off effect. On success the effect shows
 * a toast, clears submitState and calls onWriteReview; on failure it shows the failure's message.
 * ReviewsLoadingState is a separate helper that swaps the current route for login.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.ui.library

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.outlined.StarOutline
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import app.config.showToast
import app.navigation.NavActionLambda
import app.review.ReviewSending
import app.review.PhotoPickerAction
import app.review.ReviewFailure
import app.review.ReviewRepository
import app.review.ReviewSuccess
import app.review.ReviewTags
import app.review.SetRatingAction
import app.review.SubmitButtonLabel
import app.review.SubmitReviewAction
import app.review.ToggleTagAction
import theme.AppColors

/**
 * Writing a review (`write_review/{id}/{name}`): 1 to 5 stars, up to 3 tags, a comment and an
 * optional photo, sent as a multipart POST reviews with the token [cityId]; once it is stored the
 * screen closes through [onWriteReview].
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ListingReviewsScreen(
    libraryId: Int,
    libraryName: String,
    cityId: String,
    onBack: NavActionLambda,
    onWriteReview: NavActionLambda,
    viewModel: ReviewRepository? = null,
) {
    // An injected ReviewRepository is used if given; otherwise viewModel() supplies one scoped to
    // the current ViewModelStoreOwner, which outlives recomposition.
    val vm = viewModel ?: viewModel<ReviewRepository>()
    val context = LocalContext.current
    // 0 leaves every star outlined, since the loop below starts at 1.
    val rating = remember { mutableIntStateOf(0) }
    val comment = remember { mutableStateOf("") }
    val photo = remember { mutableStateOf<Uri?>(null) }
    val tags = remember { mutableStateOf(listOf<String>()) }
    val submitState = vm.submitState.collectAsState()
    // GetContent delivers null when the pick is cancelled, and that null is written as is, so
    // cancelling clears an earlier photo.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { photo.value = it }
    // Keyed on submitState, so each distinct state runs this once. Success resets the shared state
    // to null before navigating, so a later screen using the same repository does not start from
    // that success.
    LaunchedEffect(submitState.value) {
        when (val s = submitState.value) {
            is ReviewSuccess -> { showToast(context, "Review mil gaya — shukriya!"); vm.submitState.value = null; onWriteReview() }
            is ReviewFailure -> showToast(context, s.message)
            else -> Unit
        }
    }
    Scaffold(
        topBar = {
            TopAppBar(
                title = TitleTextComposable(libraryName),
                navigationIcon = { IconButton(onClick = onBack, content = TopBarComposables.backIconLambda as @Composable () -> Unit) },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = AppColors.surface),
            )
        },
        containerColor = AppColors.background,
    ) { padding ->
        Column(
            Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text("Rating dein")
            Row {
                // Star n is filled when n <= rating: a rating of 3 fills stars 1 to 3 and leaves 4
                // and 5 outlined.
                for (star in 1..5) {
                    IconButton(onClick = SetRatingAction(rating, star)) {
                        Icon(if (star <= rating.intValue) Icons.Filled.Star else Icons.Outlined.StarOutline, "$star star", tint = AppColors.primary)
                    }
                }
            }
            Text("Tags (3 tak)")
            FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Each chip's selected flag is membership of its key in tags, and ToggleTagAction
                // receives that flag, the key and the tags state.
                ReviewTags.tagOptions.forEach { (key, label) ->
                    val selected = key in tags.value
                    FilterChip(selected = selected, onClick = ToggleTagAction(selected, key, tags), label = { Text(label) })
                }
            }
            // minLines 3 keeps the field three lines tall even when it is empty.
            OutlinedTextField(comment.value, { comment.value = it }, Modifier.fillMaxWidth(), label = { Text("Apna anubhav likhein") }, minLines = 3)
            // The label switches once a photo uri is set, and the same launcher picks again to
            // replace it.
            OutlinedButton(onClick = PhotoPickerAction(launcher, 0)) { Text(if (photo.value == null) "Photo jodein" else "Photo badlein") }
            // The button is disabled only while submitState is ReviewSending, so null, success and
            // failure all allow a submit; the label follows submitState through SubmitButtonLabel.
            Button(
                onClick = SubmitReviewAction(vm, context, cityId, libraryId, rating, comment, photo, tags),
                enabled = submitState.value !is ReviewSending,
                modifier = Modifier.fillMaxWidth(),
            ) { with(SubmitButtonLabel(submitState.value)) { Label() } }
        }
    }
}

/** write_review with no signed-in session: the route gives way to sign in. */
fun ReviewsLoadingState(navController: NavController) {
    // Popping the current entry first means login takes its place on the back stack instead of
    // sitting above it, so back from login does not return here.
    navController.popBackStack()
    navController.navigate("login")
}
