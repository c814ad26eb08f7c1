/*
 * Builds the bookings list screen and its cards in Compose. BookingsScreen reloads bookings from
 * the view model whenever the token or connectivity changes, collects the UI state, cancelling ids
 * and refreshing flag, and hands them to BookingsStateContent inside a pull-to-refresh box.
 * BookingCard turns one Booking into a card whose status badge comes from both the status string
 * and the booking date, and shows a cancel button only for active bookings. InfoRow and
 * SectionLabel are small muted-text helpers shared by the card and screen.
 */
package app.booking.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccessTime
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material.icons.filled.CurrencyRupee
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.config.getLocalizedText
import app.network.LocalIsOnline
import app.theme.AppColors
import com.teltara.studentapp.core.models.Booking
import java.time.LocalDate
import androidx.compose.runtime.collectAsState

/**
 * Shows one booking; onCancel being null hides the cancel button entirely, while loading only
 * disables it and is passed on to the button content.
 */
@Composable
fun BookingCard(
    booking: Booking,
    loading: Boolean,
    onCancel: (() -> Unit)?
) {
    val isCancelled = booking.status == "cancelled"
    // Compares strings, which orders correctly only because LocalDate.toString() is ISO yyyy-MM-dd
    // and bookingDate is compared in the same form; a confirmed booking dated yesterday sorts
    // lower and becomes Completed, while one dated today equals the string and stays Confirmed.
    val isCompleted = !isCancelled && booking.status == "confirmed" &&
            booking.bookingDate < LocalDate.now().toString()

    // Any status other than cancelled, and confirmed bookings not yet past, fall to the else
    // branch, so an unrecognised status is also shown as Confirmed.
    val (statusBg, statusFg, statusLabel) = when {
        isCancelled -> Triple(
            AppColors.cancelledContainer,
            AppColors.cancelledContent,
            "Cancelled"
        )
        isCompleted -> Triple(
            AppColors.pageBackground,
            AppColors.mutedContent,
            "Completed"
        )
        else -> Triple(
            AppColors.confirmedContainer,
            AppColors.confirmedContent,
            "Confirmed"
        )
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(AppColors.cardBackground)
            .padding(16.dp)
    ) {
        // ── Library name + status badge ──────────────────────────────────────
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Falls back to the id when the name is null, e.g. libraryId 7 shows "Library #7";
            // weight(1f) lets the title take leftover width so the badge keeps its size.
            Text(
                text = booking.libraryName ?: "Library #${booking.libraryId}",
                color = AppColors.titleContent,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleSmall,
                modifier = Modifier.weight(1f)
            )
            Spacer(Modifier.width(8.dp))
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(20.dp))
                    .background(statusBg)
                    .padding(horizontal = 10.dp, vertical = 4.dp)
            ) {
                Text(
                    text = statusLabel,
                    color = statusFg,
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.labelSmall
                )
            }
        }

        Spacer(Modifier.height(10.dp))

        // ── Date + Time ──────────────────────────────────────────────────────
        Row(
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top
        ) {
            InfoRow(icon = Icons.Default.CalendarMonth, text = booking.bookingDate)
            // take(5) keeps hours and minutes, so "09:30:00" shows as "09:30"; strings shorter
            // than five characters pass through unchanged.
            InfoRow(
                icon = Icons.Default.AccessTime,
                text = "${booking.startTime.take(5)} – ${booking.endTime.take(5)}"
            )
        }

        Spacer(Modifier.height(6.dp))

        // ── Seat + Price ─────────────────────────────────────────────────────
        Row(
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top
        ) {
            // A null seatNumber falls back to the seat id, e.g. "Seat: #12"; no icon is passed, so
            // the text starts flush.
            InfoRow(icon = null, text = "Seat: ${booking.seatNumber ?: "#${booking.seatId}"}")
            InfoRow(icon = Icons.Default.CurrencyRupee, text = booking.totalPrice)
        }

        // ── Cancel button ────────────────────────────────────────────────────
        if (onCancel != null && !isCancelled && !isCompleted) {
            // Reached only when a callback exists and the booking is neither cancelled nor
            // completed, so the extra gap appears only with the button.
            Spacer(Modifier.height(12.dp))
            // Disabled while loading so further taps cannot call onCancel again during an
            // in-flight cancel.
            OutlinedButton(
                onClick = onCancel,
                modifier = Modifier.fillMaxWidth(),
                enabled = !loading,
                colors = ButtonDefaults.outlinedButtonColors(
                    contentColor = AppColors.cancelledContent
                )
            ) {
                CancelButtonContent(loading = loading)()(this)
            }
        }
    }
}

/**
 * Draws an optional 13dp icon and its 3dp gap before the text; with a null icon both are skipped.
 */
@Composable
fun InfoRow(icon: ImageVector?, text: String) {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (icon != null) {
            Icon(
                imageVector = icon,
                contentDescription = null,
                tint = AppColors.mutedContent,
                modifier = Modifier.size(13.dp)
            )
            Spacer(Modifier.width(3.dp))
        }
        Text(
            text,
            color = AppColors.mutedContent,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

// ── Screen ────────────────────────────────────────────────────────────────────

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BookingsScreen(
    token: String,
    viewModel: BookingViewModel = viewModel()
) {
    val isOnline = LocalIsOnline.current
    val context = LocalContext.current

    // Looked up once per composition and passed down to the content, which receives it alongside
    // the online flag.
    val needInternet = getLocalizedText(
        "common.need_internet",
        "Internet chahiye — connection check karke dobara try karein."
    )

    // Keyed on token and isOnline, so coming back online reruns the load, and a key change cancels
    // the previous effect before starting the new one.
    LaunchedEffect(token, isOnline) { viewModel.loadBookings(token) }

    // Kept as a State object rather than delegated because it is also passed into
    // BookingsStateContent, which reads it there; the cancelling ids are passed the same way.
    val uiState = viewModel.uiStateSource.collectAsState()
    val state by uiState
    val cancelling = viewModel.cancellingIdsSource.collectAsState()
    val refreshing by viewModel.refreshingFlow.collectAsState()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.pageBackground)
    ) {
        // ── Header ───────────────────────────────────────────────────────────
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppColors.cardBackground)
                .padding(horizontal = 20.dp, vertical = 16.dp)
        ) {
            Text(
                text = "Meri Bookings",
                color = AppColors.titleContent,
                fontWeight = FontWeight.ExtraBold,
                style = MaterialTheme.typography.headlineSmall
            )
        }

        // The indicator shows during the Idle state as well as while the refreshing flag is set;
        // pulling calls the same loadBookings used by the effect above.
        PullToRefreshBox(
            isRefreshing = state is BookingUiState.Idle || refreshing,
            onRefresh = { viewModel.loadBookings(token) },
            modifier = Modifier.fillMaxSize()
        ) {
            // A new BookingsStateContent is built on each recomposition and Content is called as
            // its member through with.
            with(BookingsStateContent(
                uiState,
                viewModel,
                token,
                cancelling,
                isOnline,
                context,
                needInternet
            )) { Content() }
        }
    }
}

/**
 * Muted label with 16dp above and 4dp below, so it sits closer to the items that follow it.
 */
@Composable
fun SectionLabel(text: String) {
    Text(
        text = text,
        color = AppColors.mutedContent,
        style = MaterialTheme.typography.labelMedium,
        modifier = Modifier.padding(top = 16.dp, bottom = 4.dp)
    )
}
