/*
 * Wraps a numbered case and two captured values as a two-argument callback. One case submits a
 * report. The rest render Compose content: a permission confirm button, an action icon, top app
 * bars, a review submit button and a navigation bar. invoke sends the composable cases through
 * composeWith into Content, which casts first and second as its case needs.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.main

import app.config.CategoryChip
import app.home.HomeComposables
import app.home.HomeNavigationItems
import app.navigation.NavActionLambda
import app.ui.common.PermissionLauncher
import app.ui.library.LibraryRepository
import app.ui.library.PostReviewComposables
import app.ui.library.ScreenHeaderComposable
import app.ui.library.TitleTextComposable
import app.ui.theme.AppColors
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * What first and second hold depends on caseId; a wrong pairing fails with a ClassCastException.
 */
class ScreenContentLambda(@JvmField val caseId: Int, @JvmField val first: Any?, @JvmField val second: Any?) : (Any?, Any?) -> Any? {
    /**
     * Case 5 is a plain (report type, reason) callback. Every other case is composable content, so
     * p1 is the Composer and p2 the changed flags it is called with.
     */
    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        // A null target id skips the report. Otherwise submitReport runs in the repository's
        // viewModelScope, so it is cancelled with that scope.
        if (caseId == 5) {
            val reportType = p1 as Int; val reason = p2 as String; val targetId = first as String?
            if (targetId != null) { val viewModel = second as LibraryRepository; viewModel.viewModelScope.launch { viewModel.submitReport(reportType, targetId, reason) } }; return Unit
        }
        composeWith(p1 as Composer, p2 as Int) { Content() }
        return Unit
    }

    @Composable
    fun Content(): Any? {
        when (caseId) {
            0 -> {
                val launcher = first as PermissionLauncher; val state = second as MutableState<String?>
                // Clears the held permission state before launching with a null permission.
                TextButton(onClick = { state.value = null; launcher.launch(null) }, content = { ButtonComposables.confirmLabel(this, currentComposer, 0) }); return Unit
            }
            1 -> {
                if ((first as String).isNotEmpty()) {
                    // The icon shows only for a non-empty first string. The click lambda is
                    // remembered per callback and always passes true.
                    val callback = second as (Boolean) -> Unit; val onClick = remember(callback) { { callback(true) } }
                    IconButton(onClick = onClick, content = HomeComposables.actionIcon)
                }
                return Unit
            }
            2 -> {
                // The title and back icon are built from ScreenHeaderComposable cases 0 and 1,
                // over the bar container color.
                TopAppBar(title = ScreenHeaderComposable(first as CategoryChip, 0) as @Composable () -> Unit, navigationIcon = ScreenHeaderComposable(second as NavActionLambda, 1) as @Composable () -> Unit, colors = TopAppBarDefaults.topAppBarColors(containerColor = AppColors.barContainer)); return Unit
            }
            3 -> {
                val onSubmit = first as (String) -> Unit; val text = second as MutableState<String>
                // Remembered only per onSubmit, yet text.value is read on click, so the latest
                // text is sent. The button stays disabled while the text is empty.
                val onClick = remember(onSubmit) { { onSubmit(text.value) } }
                Button(onClick = onClick, enabled = text.value.isNotEmpty(), colors = ButtonDefaults.buttonColors(containerColor = AppColors.buttonContainer), content = { PostReviewComposables.reviewHeaderLambda(this, currentComposer, 0) }); return Unit
            }
            4 -> {
                // Uses the plain string title and ScreenHeaderComposable case 3 for the back icon.
                TopAppBar(title = TitleTextComposable(first as String), navigationIcon = ScreenHeaderComposable(second as NavActionLambda, 3) as @Composable () -> Unit, colors = TopAppBarDefaults.topAppBarColors(containerColor = AppColors.barContainer)); return Unit
            }
            else -> {
                // Every caseId not matched above, not just one value, renders this flat,
                // zero-elevation navigation bar.
                NavigationBar(containerColor = AppColors.barContainer, tonalElevation = 0.dp, content = HomeNavigationItems(3, first as List<*>, second as MutableState<*>)); return Unit
            }
        }
    }
}
