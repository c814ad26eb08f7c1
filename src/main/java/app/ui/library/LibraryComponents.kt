package app.ui.library

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import app.review.ReviewViewModel
import app.ui.cities.ScreenCallback
import com.teltara.studentapp.core.models.Review
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.network.ApiUrls
import coil.compose.AsyncImage
import com.teltara.studentapp.core.models.LibraryPost
import theme.AppColors

/** Reasons offered when reporting a post (value sent, label shown). */
val postReportReasons = listOf("spam" to "Spam", "galat_jaankari" to "Galat jaankari", "abusive" to "Abusive", "other" to "Kuch aur")

/** Cards of the posts screen. */
object LibraryComponents {
    /** A post with its photo, text and date; "Report karein" asks for a reason (a guest is sent to sign in). */
    @JvmStatic @Composable
    fun PostCard(post: LibraryPost, token: String?, onReport: (Int, String) -> Any?, onLogin: () -> Unit) {
        val reporting = remember { mutableStateOf(false) }
        Column(Modifier.fillMaxWidth()) {
            ApiUrls.resolveUrl(post.image)?.let { AsyncImage(it, null, Modifier.fillMaxWidth().aspectRatio(16f / 9f), contentScale = ContentScale.Crop) }
            Text(post.text, color = AppColors.textPrimary, style = MaterialTheme.typography.bodyMedium)
            Row {
                Text(post.createdAt.take(10), color = AppColors.textSecondary, style = MaterialTheme.typography.labelSmall)
                Text("Report karein", Modifier.padding(start = 12.dp).clickable { if (token == null) onLogin() else reporting.value = true },
                    color = AppColors.reportText, style = MaterialTheme.typography.labelSmall)
            }
        }
        if (reporting.value) {
            "Post report karein".ReportDialog(postReportReasons, { onReport(post.id, it); reporting.value = false }, { reporting.value = false })
        }
    }

    /** A review; "Report karein" asks for a reason, which [viewModel] reports with [token] (ScreenCallback kind 2). */
    @Composable
    fun ReviewItem(review: Review, token: String, viewModel: ReviewViewModel) {
        val reporting = remember { mutableStateOf(false) }
        Column(Modifier.fillMaxWidth()) {
            Text("${review.userName} · ${"\u2605".repeat(review.rating)}", color = AppColors.textPrimary, fontWeight = FontWeight.SemiBold)
            review.comment?.let { Text(it, color = AppColors.textPrimary, style = MaterialTheme.typography.bodyMedium) }
            Text("Report karein", Modifier.clickable { reporting.value = true }, color = AppColors.reportText, style = MaterialTheme.typography.labelSmall)
        }
        if (reporting.value) {
            "Review report karein".ReportDialog(postReportReasons, { ScreenCallback(viewModel, token, review, reporting)(it) }, { reporting.value = false })
        }
    }

    /** A text button with a leading icon. */
    @Composable
    fun IconLabelButton(icon: ImageVector, label: String, onClick: () -> Unit) {
        TextButton(onClick = onClick) {
            Icon(icon, null, Modifier.padding(end = 6.dp), tint = AppColors.primary)
            Text(label, color = AppColors.primary)
        }
    }

    /** Grey blocks standing in for a page while it loads (app.main.RecomposeAction's default kind). */
    @JvmStatic @Composable
    fun LoadingSkeleton() {
        Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            listOf(180, 24, 24, 96).forEach { Box(Modifier.fillMaxWidth().height(it.dp).background(AppColors.imagePlaceholder, RoundedCornerShape(8.dp))) }
        }
    }
}

/** Report dialog titled by the receiver: a reason picker, report and cancel. */
@Composable
fun String.ReportDialog(reasons: List<*>, onSubmit: (String) -> Unit, onDismiss: () -> Unit) {
    @Suppress("UNCHECKED_CAST") val options = reasons as List<Pair<String, String>>
    val selected = remember { mutableStateOf(options.first().first) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(this) },
        text = { ReasonSelector(options, selected) },
        confirmButton = { TextButton(onClick = { onSubmit(selected.value) }) { ActionButtonContent2.reportButton(this) } },
        dismissButton = { TextButton(onClick = onDismiss) { ActionButtonContent2.cancelButton(this) } },
    )
}

/** Top bar title: one line, ellipsized (also the hub's top bars, app.main.ScreenContentLambda case 4). */
fun TitleTextComposable(title: String): @Composable () -> Unit = {
    Text(title, maxLines = 1, overflow = TextOverflow.Ellipsis)
}
