/*
 * Draws the body of a pull-to-refresh area from the current screen state held in uiState. A
 * LoadingState shows a centred spinner, an ErrorState shows its message with a Retry button, and a
 * MembershipsSuccess shows either a fixed placeholder when its list is empty or a LazyColumn
 * filled by MembershipListItems. The token, the view model and the selection state are passed on
 * unchanged to the retry call and to the list items, so the list rows and Retry act for the same
 * token.
 */
package app.membership.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors

/** Content of the pull-to-refresh box: loading, error, empty state or the list of memberships. */
class RefreshBoxContent(
    val uiState: State<ScreenState>,
    val viewModel: PaymentViewModel,
    val token: String,
    val enabled: Boolean,
    val selectable: Boolean,
    val selection: State<Any>,
) {
    @Composable
    operator fun invoke(scope: BoxScope) {
        // Reading uiState.value during composition subscribes this content to it, so each new
        // screen state recomposes and picks another branch; a value that is none of the three
        // types draws nothing.
        when (val state = uiState.value) {
            is LoadingState -> {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator(color = AppColors.primary)
                }
            }
            is ErrorState -> {
                Box(
                    modifier = Modifier.fillMaxSize().padding(32.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(
                            text = "\u26a0\ufe0f ${state.message}",
                            textAlign = TextAlign.Center,
                            color = AppColors.onSurfaceVariant,
                        )
                        Spacer(Modifier.height(16.dp))
                        // Retry only calls viewModel.load with the stored token; this content
                        // never changes uiState itself, so the error view stays until that state
                        // is replaced.
                        Button(
                            onClick = {
                                viewModel.load(token)
                            },
                            colors = ButtonDefaults.buttonColors(containerColor = AppColors.primary),
                        ) { Text("Retry") }
                    }
                }
            }
            is MembershipsSuccess -> {
                // An empty membership list gets the centred placeholder text rather than an empty
                // LazyColumn; a list of even one item goes to the else branch.
                if (state.memberships.isEmpty()) {
                    Box(
                        modifier = Modifier.fillMaxSize().padding(32.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        Column(horizontalAlignment = Alignment.CenterHorizontally) {
                            Text("\ud83d\udcda", style = MaterialTheme.typography.displaySmall)
                            Spacer(Modifier.height(12.dp))
                            Text(
                                "Koi membership nahi",
                                style = MaterialTheme.typography.titleMedium,
                                color = AppColors.onSurface,
                            )
                            Spacer(Modifier.height(4.dp))
                            Text(
                                "Kisi library mein monthly seat lo aur yahan dikhai degi.",
                                textAlign = TextAlign.Center,
                                color = AppColors.onSurfaceVariant,
                            )
                        }
                    }
                } else {
                    // Parameter names change here: enabled becomes isActive, selectable becomes
                    // canSetAutoAttendance and selection becomes payingId; rows get 16.dp side
                    // padding and 12.dp between them.
                    LazyColumn(
                        modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp),
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                        content = { MembershipListItems(
                            state = state,
                            isActive = enabled,
                            canSetAutoAttendance = selectable,
                            payingId = selection,
                            viewModel = viewModel,
                            token = token,
                        ) },
                    )
                }
            }
        }
    }
}
