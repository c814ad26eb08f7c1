/*
 * Builds the Compose screens for booking a library seat: a seven-day date list with start and end
 * times, a seat grid with a colour legend, and a dropdown wrapper. bookingScreen keeps the chosen
 * day index and time strings in remembered state and collects the view model's state. It passes
 * all of these, plus the library id, token and booked callback, to DateTimePickerContent, then
 * calls the function that returns with the scaffold padding. seatMap splits seats into rows of
 * four and draws each one with seatCell, which picks its colours from the seat status. legendItem
 * takes the same colour pairs as seatCell, so the legend matches the grid.
 */
@file:JvmName("SeatMapKt")

package app.schedule

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.teltara.studentapp.core.models.Seat
import app.navigation.NavActionLambda
import app.navigation.BookingRouteLambda
import app.theme.AppColors
import app.booking.payment.PaymentHeader
import app.ui.library.ActionHandler
import app.main.UiActionRunner
import java.time.format.DateTimeFormatter

// Hourly slot labels from 06:00 to 22:00
@JvmField val timeSlotLabels: ArrayList<String> = ArrayList((6..22).map { String.format("%02d:00", it) })
/**
 * Pattern with a four-digit year and two-digit month and day, joined by hyphens.
 */
val isoDateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
@Composable
fun bookingScreen(
    libraryId: Int,
    token: String,
    goBack: NavActionLambda,
    onBooked: BookingRouteLambda,
    viewModel: BookingViewModel = androidx.lifecycle.viewmodel.compose.viewModel()
) {
    // Because it is remembered, the date is fixed when the screen first composes, so the day list
    // does not move if the screen stays open past midnight.
    val today = remember { java.time.LocalDate.now() }
    // Seven dates: today plus offsets 0 through 6.
    val days = remember { (0L..6L).map { today.plusDays(it) } }
    // Index into days, so 0 means today and 6 means six days ahead.
    val selectedDay = remember { mutableIntStateOf(0) }
    // Times are held as "HH:00" strings in the same format as timeSlotLabels.
    val startTime = remember { mutableStateOf("09:00") }
    val endTime = remember { mutableStateOf("11:00") }

    // Recomposes the screen each time the view model's state flow emits a new value.
    val uiState = viewModel.state.collectAsState()

    // DateTimePickerContent returns a function of the padding, which is called here so the content
    // sits inside the scaffold's insets.
    Scaffold(
        topBar = { PaymentHeader("Seat Book Karein", goBack) },
        containerColor = AppColors.background
    ) { padding ->
        DateTimePickerContent(
            days,
            selectedDay,
            startTime,
            endTime,
            uiState,
            viewModel,
            libraryId,
            token,
            onBooked,
        )(padding)
    }
}
@Composable
fun legendItem(bg: Color, border: Color, label: String) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // A 12dp rounded swatch filled with bg and outlined with border.
        Box(
            modifier = Modifier
                .size(12.dp)
                .clip(RoundedCornerShape(3.dp))
                .background(bg)
                .border(1.dp, border, RoundedCornerShape(3.dp))
        )
        Spacer(Modifier.width(4.dp))
        Text(
            text = label,
            color = AppColors.textSecondary,
            style = MaterialTheme.typography.labelSmall
        )
    }
}

@Composable
fun seatCell(seat: Seat, modifier: Modifier, onClick: () -> Unit) {
    // Every status other than "mine" or "booked", including unknown values, gets the available
    // colours.
    val (bg, border, textC) = when (seat.status) {
        "mine" -> Triple(AppColors.mineBackground, AppColors.mineBorder, AppColors.mineBorder)
        "booked" -> Triple(AppColors.bookedBackground, AppColors.bookedBorder, AppColors.bookedBorder)
        else -> Triple(AppColors.availableBackground, AppColors.availableBorder, AppColors.availableBorder)
    }
    // Clicks are enabled only for the exact status "available", so a seat with any other status
    // never calls onClick.
    val available = seat.status == "available"
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(6.dp))
            .background(bg)
            .border(1.5.dp, border, RoundedCornerShape(6.dp))
            .clickable(enabled = available, onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                text = seat.seatNumber,
                color = textC,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.labelMedium
            )
            // The price line appears only for a positive price, and toInt truncates, so 49.9 shows
            // as ₹49/hr.
            if (seat.pricePerHour > 0.0) {
                Text(
                    text = "₹${seat.pricePerHour.toInt()}/hr",
                    color = textC.copy(alpha = 0.7f),
                    style = MaterialTheme.typography.labelSmall
                )
            }
        }
    }
}

@Composable
fun seatMap(seats: List<Seat>, onSeatClick: ActionHandler) {
    Column(modifier = Modifier.padding(horizontal = 16.dp)) {
        Text(
            "Seat Map",
            color = AppColors.textPrimary,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleMedium
        )
        Spacer(Modifier.height(8.dp))
        Row(
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top
        ) {
            legendItem(AppColors.availableBackground, AppColors.availableBorder, "Available")
            legendItem(AppColors.bookedBackground, AppColors.bookedBorder, "Booked")
            legendItem(AppColors.mineBackground, AppColors.mineBorder, "Meri seat")
        }
        Spacer(Modifier.height(12.dp))
        HorizontalDivider(color = AppColors.divider)
        Spacer(Modifier.height(12.dp))
        // An empty list shows the "Koi seat nahi mili" text in place of the grid.
        if (seats.isEmpty()) {
            Text(
                "Koi seat nahi mili",
                color = AppColors.textSecondary
            )
        } else {
            // 4 columns per row, rows grouped manually (chunked)
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // For example, 10 seats become rows of 4, 4 and 2, and the last row gets 2 padding
                // spacers.
                seats.chunked(4).forEach { rowSeats ->
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        // weight(1f) gives each cell an equal share of the row width, and
                        // aspectRatio(1f) makes it square.
                        rowSeats.forEach { seat ->
                            seatCell(
                                seat = seat,
                                modifier = Modifier
                                    .weight(1f)
                                    .aspectRatio(1f),
                                onClick = remember(onSeatClick, seat) { { UiActionRunner(11, onSeatClick, seat)() } }
                            )
                        }
                        // Pad last partial row so cells keep equal width
                        repeat(4 - rowSeats.size) { Spacer(Modifier.weight(1f)) }
                    }
                }
            }
        }
    }
}
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun dropdownField(
    hint: String,
    selectedValue: String,
    options: ArrayList<String>,
    modifier: Modifier,
    onSelect: (String) -> Unit
) {
    // Each dropdown holds its own open or closed flag, starting closed.
    val expanded = remember { mutableStateOf(false) }
    ExposedDropdownMenuBox(
        expanded = expanded.value,
        onExpandedChange = { expanded.value = it },
        modifier = modifier
    ) {
        // The shared expanded state is passed down so the content can close the menu after a
        // choice.
        SeatDropdownContent(selectedValue, hint, expanded, options, onSelect)
    }
}
