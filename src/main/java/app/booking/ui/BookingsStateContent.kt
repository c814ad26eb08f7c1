/*
 * Renders the booking screen's body for the current BookingUiState, read from a Compose State so
 * that a change in state triggers recomposition. Idle shows a spinner, Error shows the message
 * with a Retry button, and Loaded shows either an empty placeholder or a lazy list. The view
 * model, the token, the cancelling-id state, canCancel, context and message are forwarded to
 * BookingListContent to build the list rows.
 */
package app.booking.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.common.AppColors

class BookingsStateContent(private val uiState: State<BookingUiState>, private val viewModel: BookingViewModel, private val token: String, private val bookingsState: State<Set<Int>>, private val canCancel: Boolean, private val context: Context, private val message: String) {

    @Composable
    fun BoxScope.Content() {
    when (val state = uiState.value) {
        is BookingUiState.Idle -> {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = AppColors.Primary)
            }
        }

        is Error -> {
            Box(
                Modifier.fillMaxSize().padding(32.dp),
                contentAlignment = Alignment.Center
            ) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text("⚠️ ${state.message}", color = AppColors.Secondary, textAlign = TextAlign.Center)
                    Spacer(Modifier.height(12.dp))
                    // Retry reruns loadBookings with the same token, so if the token is rejected,
                    // the retry fails the same way.
                    Button(
                        onClick = { viewModel.loadBookings(token) },
                        colors = ButtonDefaults.buttonColors(containerColor = AppColors.Primary)
                    ) { Text("Retry") }
                }
            }
        }

        is BookingUiState.Loaded -> {
            // The placeholder appears only when both lists are empty; a single non-empty list
            // still goes through the LazyColumn.
            val isEmpty = state.upcoming.isEmpty() && state.past.isEmpty()
            if (isEmpty) {
                Box(Modifier.fillMaxSize().padding(32.dp), contentAlignment = Alignment.Center) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Text("📅", style = MaterialTheme.typography.displaySmall)
                        Spacer(Modifier.height(12.dp))
                        Text("Koi booking nahi", color = AppColors.OnSurface, style = MaterialTheme.typography.titleMedium)
                        Text("Seat book karo aur yahan dekho.", color = AppColors.Secondary)
                    }
                }
            } else {
                LazyColumn(
                    Modifier.fillMaxSize().padding(horizontal = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // BookingListContent is invoked as a function on the LazyListScope receiver to
                    // add its items, spaced 10dp apart by the column.
                    BookingListContent(state, bookingsState, canCancel, context, message, viewModel, token).invoke(this)
                }
            }
        }
    }
}
}
