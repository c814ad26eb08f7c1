/*
 * Renders the payment screen body by branching on the current PaymentState. A checkout state
 * starts settlement and an expiry timer beside an info card, a success state shows the booking
 * confirmation, an error state shows a banner above the booking summary, and any other state shows
 * only the summary. PaymentContent forwards every argument by position into PaymentContentPart5
 * and adds a fixed expiry message, so reordering either parameter list changes which value each
 * slot receives. State changes are reported through callbacks.handlePaymentState with
 * EffectContext.Compose. PaymentHeader is a separate top bar with a back action.
 */
package app.booking.payment

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.booking.payment.BookingScreens.BookingConfirmation
import app.booking.payment.BookingScreens.BookingSummary
import app.ui.common.AppColors
import kotlinx.coroutines.delay

/**
 * Reading paymentState.value during composition subscribes this body to the state, so each new
 * state recomposes it and picks a new branch.
 */
@Composable
private fun PaymentContentPart5(
    paddingValues: PaddingValues,
    summaryCode: Int,
    summaryTitle: String,
    libraryId: String,
    seatNumber: String,
    shiftLabel: String,
    summaryValue: Int,
    paymentState: State<PaymentState>,
    context: Context,
    callbacks: PaymentCallbacks,
    expiryMessage: String,
    token: String,
): Unit {
    // Padding comes before verticalScroll, so the content scrolls inside the space the surrounding
    // scaffold leaves free.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Any PaymentState that is not checkout, success or error falls through to the plain
        // summary in the else branch.
        when (val state = paymentState.value) {
            is CheckoutState -> {
                // Keyed on orderId, this runs once per order across recompositions. A new orderId
                // cancels and restarts it, and leaving the checkout branch cancels its coroutine.
                LaunchedEffect(state.orderId) {
                    // Passes the order, the booking identifiers and the token to the settlement
                    // routine.
                    trySettleRazorpayPayment(
                        ctx = context,
                        order = state,
                        callbacks = callbacks,
                        libraryId = libraryId,
                        seatNumber = seatNumber,
                        shiftLabel = shiftLabel,
                        token = token,
                    )
                }
                // Fails the checkout if the payment window stays open too long.
                LaunchedEffect(state.orderId) {
                    // 540,000 ms is 9 minutes. This is a separate effect, so the timer runs
                    // alongside settlement rather than after it. It is cancelled if the state
                    // stops being CheckoutState before the delay ends.
                    delay(540_000L)
                    // Reaching this line means the same order was still in checkout after the full
                    // delay, so the screen is switched to the expiry error.
                    callbacks.handlePaymentState(
                        EffectContext.Compose,
                        ErrorState(expiryMessage),
                    )
                }
                // Info card for the pending checkout. The inner padding is applied after the clip
                // and background, so the text sits inside the tinted area.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .background(AppColors.infoBackground)
                        .padding(14.dp),
                ) {
                    Column {
                        Text(
                            "Payment",
                            style = MaterialTheme.typography.titleSmall,
                            color = AppColors.infoText,
                            fontWeight = FontWeight.SemiBold,
                        )
                        Spacer(Modifier.height(4.dp))
                        // Paise are converted to rupees with two decimals, e.g. 12345 becomes
                        // 123.45. String.format uses the default locale, so the decimal separator
                        // follows the device.
                        Text(
                            "₹${String.format("%.2f", state.amountPaise / 100.0)} ka payment window khul raha hai. Payment hone ke baad seat apne aap book ho jayegi.",
                            style = MaterialTheme.typography.bodySmall,
                            color = AppColors.infoText,
                        )
                        Spacer(Modifier.height(8.dp))
                        // Posts a fixed ErrorState. Once the state is no longer CheckoutState,
                        // this branch leaves composition and both keyed effects are cancelled,
                        // including the expiry timer.
                        OutlinedButton(
                            onClick = {
                                callbacks.handlePaymentState(
                                    EffectContext.Compose,
                                    ErrorState(
                                        "Payment abhi complete nahi hui. Window khulne ka wait karein ya 15 min baad booking list check karein.",
                                    ),
                                )
                            },
                        ) { Text("Wait Karein") }
                    }
                }
            }
            is SuccessState -> {
                // A successful payment replaces the summary with the confirmation for the returned
                // booking, along with the paidOnline flag.
                BookingConfirmation(
                    state.booking,
                    state.paidOnline,
                )
            }
            is ErrorState -> {
                // Error banner uses the same card shape as the checkout card, but with error
                // colours.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .background(AppColors.errorBackground)
                        .padding(14.dp),
                ) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start,
                    ) {
                        Text("⚠", style = MaterialTheme.typography.titleMedium)
                        Spacer(Modifier.width(8.dp))
                        Text(
                            state.message,
                            style = MaterialTheme.typography.bodyMedium,
                            color = AppColors.errorText,
                        )
                    }
                }
                // The summary stays visible under the error so the booking details remain on
                // screen for a retry.
                BookingSummary(
                    summaryCode,
                    summaryTitle,
                    libraryId,
                    seatNumber,
                    shiftLabel,
                    summaryValue
                )
            }
            else -> {
                // Receives the same six summary arguments, in the same order, as the error branch.
                BookingSummary(
                    summaryCode,
                    summaryTitle,
                    libraryId,
                    seatNumber,
                    shiftLabel,
                    summaryValue
                )
            }
        }
        // Bottom spacing after whichever branch rendered, so the last item is not flush with the
        // scroll end.
        Spacer(Modifier.height(16.dp))
    }
}

/** The confirm screen's body; [generalError] carries the sign-in token. */
@Composable
fun PaymentContent(
    paddingValues: PaddingValues,
    currentLibraryId: Int,
    seat: String,
    date: String,
    startTimeStr: String,
    endTimeStr: String,
    durationHours: Int,
    bStatus: State<PaymentState>,
    context: Context,
    viewModel: BookingViewModel,
    generalError: String,
) = PaymentContentPart5(
    paddingValues, currentLibraryId, seat, date, startTimeStr, endTimeStr, durationHours, bStatus, context, viewModel,
    "Payment window ka samay khatam ho gaya. Booking list check karein ya dobara try karein.", generalError,
)

/**
 * Top bar that shows the title and calls onBack from the back arrow; the arrow's
 * contentDescription is what accessibility services read.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PaymentHeader(title: String, onBack: () -> Unit) {
    TopAppBar(
        title = { Text(title, fontWeight = FontWeight.SemiBold) },
        navigationIcon = {
            IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Wapas") }
        },
    )
}
