/*
 * Jetpack Compose screens for confirming a seat booking and showing the confirmed result.
 * BookingScreen collects the view model's booking state and reads the connectivity flag, a
 * localized offline message and the payments feature flag. It formats the hour integers into times
 * and hands everything to a header, a bottom notice and a content body inside a Scaffold. The
 * summary and confirmation cards are built from two row helpers: IconInfoRow for the pre-booking
 * summary and InfoRow for the confirmed booking. The payments flag decides which notice text the
 * confirmation shows.
 */
package app.booking.payment

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material.icons.filled.Chair
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.CurrencyRupee
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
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
import app.config.isFeatureEnabled
import app.main.AppColors
import app.navigation.NavActionLambda
import app.network.LocalIsOnline
import com.teltara.studentapp.core.models.Booking

/**
 * A stateless holder for composables, so callers reach each screen through the object name, and
 * the object carries no state between calls.
 */
object BookingScreens {

    @Composable
    fun BookingScreen(
        currentLibraryId: Int,
        seatId: Int,
        seat: String,
        date: String,
        startTime: Int,
        endTime: Int,
        generalError: String,
        navigation: NavActionLambda,
        viewModel: BookingViewModel = viewModel()
    ) {
        // The result is a State, not a plain value, so reads inside the bottom bar and content
        // recompose when the view model's booking store emits.
        val bStatus = viewModel.bookingStore.collectAsState()
        val context = LocalContext.current
        // Reads the connectivity value from a composition local, so it follows whatever provider
        // sits above this screen in the tree.
        val isOnline = LocalIsOnline.current as Boolean
        val internetMsg = getLocalizedText("common.need_internet", "Internet chahiye — connection check karke dobara try karein.")

        // The flag is read once per composition and passed to the bottom bar, which decides from
        // it how the booking is submitted.
        val paymentsEnabled = isFeatureEnabled("payments_enabled")

        // Hours become zero-padded clock strings, for example 9 becomes "09:00" and 14 becomes
        // "14:00". Minutes are always "00", since only whole hours are passed in.
        val startTimeStr = String.format("%02d:00", startTime)
        val endTimeStr = String.format("%02d:00", endTime)
        // A plain subtraction of hours, for example 9 to 14 gives 5, which the summary shows as
        // its hour count.
        val durationHours = endTime - startTime

        // The bottomBar call returns a composable function that is invoked at once with the
        // trailing (), so the notice is emitted inside the Scaffold's bottom slot.
        Scaffold(
            topBar = { PaymentHeader(title = "Booking Confirm Karein", onBack = navigation) },
            bottomBar = {
                PaymentNoticeContent(
                    bStatus, generalError,
                    paymentsEnabled, isOnline, context,
                    internetMsg, viewModel,
                    seatId, date, startTimeStr, endTimeStr
                )()
            },
            containerColor = AppColors.background
        ) { innerPadding ->
            PaymentContent(paddingValues = innerPadding, currentLibraryId = currentLibraryId, seat = seat, date = date, startTimeStr = startTimeStr, endTimeStr = endTimeStr, durationHours = durationHours, bStatus = bStatus, context = context, viewModel = viewModel, generalError = generalError)
        }
    }

    // The first parameter is accepted but not used by the summary.
    @Composable
    fun BookingSummary(currentLibraryId: Int, seat: String, date: String, startTime: String, endTime: String, hours: Int) {
        // Padding applied before clip and background forms the outer margin. The second padding
        // insets the text inside the rounded card.
        Column(
            modifier = Modifier.fillMaxWidth().padding(16.dp).clip(RoundedCornerShape(12.dp)).background(AppColors.surface).padding(20.dp),
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            Text("Booking Summary", color = AppColors.textPrimary, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
            Spacer(Modifier.height(16.dp))
            IconInfoRow(Icons.Default.Chair, "Seat", seat)
            HorizontalDivider(Modifier.padding(vertical = 10.dp), color = AppColors.divider)
            IconInfoRow(Icons.Default.CalendarMonth, "Taareekh", date)
            HorizontalDivider(Modifier.padding(vertical = 10.dp), color = AppColors.divider)
            // Builds one line from the formatted times and hour count, for example "09:00 – 14:00
            // (5 ghante)".
            IconInfoRow(Icons.Default.Schedule, "Samay", "$startTime – $endTime ($hours ghante)")
            HorizontalDivider(Modifier.padding(vertical = 10.dp), color = AppColors.divider)
            IconInfoRow(Icons.Default.CurrencyRupee, "Bhugtan", "Library par karein")
        }

        // The Spacer and notice Box are siblings of the card, not children of it, so the caller's
        // layout decides how all three stack.
        Spacer(Modifier.height(12.dp))
        Box(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp).clip(RoundedCornerShape(8.dp)).background(AppColors.secondaryBackground).padding(12.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Text("ℹ Price booking confirm hone ke baad dikhega. Library par cash/UPI se pay karen.", color = AppColors.accent, style = MaterialTheme.typography.bodySmall)
        }
    }

    @Composable
    fun InfoRow(label: String, value: String) {
        // SpaceBetween pins the label to the left edge and the value to the right edge of the
        // full-width row.
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
            Text(label, color = AppColors.textSecondary, style = MaterialTheme.typography.bodyMedium)
            Text(value, color = AppColors.textPrimary, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.bodyMedium)
        }
    }

    @Composable
    fun BookingConfirmation(booking: Booking, paymentsEnabled: Boolean) {
        Column(Modifier.fillMaxWidth().padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Top) {
            Spacer(Modifier.height(16.dp))
            // A fixed 72dp circle holds a 44dp icon, which leaves a ring of container colour
            // around the tick.
            Box(modifier = Modifier.size(72.dp).clip(CircleShape).background(AppColors.successContainer), contentAlignment = Alignment.Center) {
                // The icon is decorative, so a null content description keeps accessibility
                // services from announcing it.
                Icon(Icons.Default.CheckCircle, contentDescription = null, modifier = Modifier.size(44.dp), tint = AppColors.success)
            }
            Spacer(Modifier.height(16.dp))
            Text("Booking Confirmed!", color = AppColors.textPrimary, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.headlineSmall)
            Spacer(Modifier.height(4.dp))
            Text("Booking #${booking.id}", color = AppColors.textSecondary, style = MaterialTheme.typography.bodyMedium)
            Spacer(Modifier.height(24.dp))

            Column(
                modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(AppColors.surface).padding(20.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp), horizontalAlignment = Alignment.Start
            ) {
                // When the booking carries no seat number, this falls back to the numeric id, for
                // example "Seat #12".
                InfoRow("Seat", booking.seatNumber ?: "Seat #${booking.seatId}")
                HorizontalDivider(color = AppColors.divider)
                InfoRow("Taareekh", booking.bookingDate)
                HorizontalDivider(color = AppColors.divider)
                // take(5) keeps the hour and minute part of a longer time string, for example
                // "09:00:00" becomes "09:00". A shorter string is returned whole.
                InfoRow("Samay", "${booking.startTime.take(5)} – ${booking.endTime.take(5)}")
                HorizontalDivider(color = AppColors.divider)
                // totalPrice is inserted with its own string form after the rupee sign, with no
                // extra formatting.
                InfoRow("Fees", "₹${booking.totalPrice}")
                HorizontalDivider(color = AppColors.divider)
                InfoRow("Status", "✅ Confirmed")
            }

            Spacer(Modifier.height(16.dp))
            Box(
                modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(8.dp)).background(AppColors.accent.copy(alpha = 0.2f)).padding(14.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // With payments enabled, the notice says payment already went through. Otherwise
                // it tells the user to pay at the library.
                Text(
                    text = if (paymentsEnabled) "Payment successful! Booking confirmed. Library par jaake seat le lein." else "Library par jaake seat pe baith jaen. Payment wahan cash/UPI se karein.",
                    color = AppColors.accent, fontWeight = FontWeight.Medium, style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }

    @Composable
    fun IconInfoRow(icon: ImageVector, label: String, value: String) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
            Icon(icon, contentDescription = null, modifier = Modifier.size(18.dp), tint = AppColors.textSecondary)
            Spacer(Modifier.width(10.dp))
            // The fixed 80dp label width lines the values up in one column across every
            // IconInfoRow in the summary.
            Text(label, color = AppColors.textSecondary, style = MaterialTheme.typography.bodyMedium, modifier = Modifier.width(80.dp))
            Text(value, color = AppColors.textPrimary, fontWeight = FontWeight.Medium, style = MaterialTheme.typography.bodyMedium)
        }
    }
}
