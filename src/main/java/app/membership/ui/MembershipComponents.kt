/*
 * Renders a student's library memberships with Jetpack Compose. MembershipCard draws one
 * membership as a rounded card, showing or hiding sections by its status, trial, due amount and
 * payment list. MembershipScreen hosts the list for a token and collects three flows from
 * PaymentViewModel: list state, checkout state and a one-shot message. It reloads through
 * viewModel.load whenever the token changes. Once the checkout flow holds a Checkout, it starts
 * the payment window and the order fetch, both keyed on that order's id. The pull-to-refresh body
 * is handed to RefreshBoxContent together with the two remote feature flags.
 */
package app.membership.ui

import android.app.Activity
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccessTime
import androidx.compose.material.icons.filled.Chair
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.teltara.studentapp.core.models.Membership
import app.config.isFeatureEnabled as rememberRemoteFlag
import app.config.showToast
import app.main.AppColors
import app.navigation.NavActionLambda

// ============================================================
// Membership Card
// ============================================================

@Composable
fun MembershipCard(
    membership  : Membership,
    canPayOnline: Boolean,
    isLoading   : Boolean,
    onClick: ()       -> Unit,
    showAttendance: Boolean
) {
    // Maps the raw status string to a badge background, text colour and label. Only "active" gets
    // the highlighted colours, while "left" and every other value share the neutral pair. An
    // unknown status is shown with its first character upper-cased, so "expired" becomes "Expired"
    // and an empty status stays empty.
    val (statusContainer, statusContent, statusLabel) = when (membership.status) {
        "active" -> Triple(
            AppColors.activeContainer,
            AppColors.activeContent,
            "Active"
        )
        "left" -> Triple(
            AppColors.background,
            AppColors.onSurfaceVariant,
            "Left"
        )
        else -> Triple(
            AppColors.background,
            AppColors.onSurfaceVariant,
            membership.status.replaceFirstChar { it.uppercase() }
        )
    }

    // clip comes before background so the surface colour stays inside the 12dp rounded corners.
    // Padding comes after, so the content sits inside the coloured area rather than shrinking it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(AppColors.surface)
            .padding(16.dp)
    ) {
        // ── Header ────────────────────────────────────────────────────────────
        Row(
            modifier              = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment     = Alignment.CenterVertically
        ) {
            // weight(1f) gives the name and city column all the width left after the spacer and
            // badge. A long library name therefore wraps instead of pushing the status badge off
            // the row.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text       = membership.libraryName,
                    fontWeight = FontWeight.SemiBold,
                    style      = MaterialTheme.typography.titleSmall,
                    color      = AppColors.onSurface
                )
                Text(
                    text  = membership.libraryCity,
                    style = MaterialTheme.typography.bodySmall,
                    color = AppColors.onSurfaceVariant
                )
            }
            Spacer(Modifier.width(8.dp))
            // Status badge
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(20.dp))
                    .background(statusContainer)
                    .padding(horizontal = 10.dp, vertical = 4.dp)
            ) {
                Text(
                    text       = statusLabel,
                    style      = MaterialTheme.typography.labelSmall,
                    color      = statusContent,
                    fontWeight = FontWeight.Medium
                )
            }
        }

        // Equal 12dp gaps on both sides of the hairline divider separate the header from the
        // detail rows.
        Spacer(Modifier.height(12.dp))
        HorizontalDivider(thickness = 0.5.dp, color = AppColors.outline)
        Spacer(Modifier.height(12.dp))

        // ── Shift and seat ────────────────────────────────────────────────────
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(Icons.Default.AccessTime, null, modifier = Modifier.size(14.dp), tint = AppColors.onSurfaceVariant)
                Spacer(Modifier.width(4.dp))
                // Shift name, start and end are interpolated as given with no time formatting, so
                // name "Morning", start "06:00" and end "10:00" read "Morning · 06:00–10:00".
                Text(
                    text  = "${membership.shiftName} · ${membership.shiftStart}–${membership.shiftEnd}",
                    style = MaterialTheme.typography.bodySmall,
                    color = AppColors.onSurfaceVariant
                )
            }
        }

        // The seat row appears only for a non-blank seat number. The room name is appended only
        // when it is also non-blank, so seat "12" with room "A" shows "Seat 12 · A", and without a
        // room it shows "Seat 12".
        if (!membership.seatNumber.isNullOrBlank()) {
            Spacer(Modifier.height(4.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(Icons.Default.Chair, null, modifier = Modifier.size(14.dp), tint = AppColors.onSurfaceVariant)
                Spacer(Modifier.width(4.dp))
                Text(
                    text  = if (!membership.roomName.isNullOrBlank())
                        "Seat ${membership.seatNumber} · ${membership.roomName}"
                    else
                        "Seat ${membership.seatNumber}",
                    style = MaterialTheme.typography.bodySmall,
                    color = AppColors.onSurfaceVariant
                )
            }
        }

        Spacer(Modifier.height(8.dp))

        // ── Fee and paid till ──────────────────────────────────────────────────
        Row(
            modifier              = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment     = Alignment.Top
        ) {
            Column {
                Text(
                    text  = "Monthly fee",
                    style = MaterialTheme.typography.labelSmall,
                    color = AppColors.onSurfaceVariant
                )
                // toInt() drops any fractional part and no grouping separator is added, so a fee
                // of 1499.75 is shown as ₹1499.
                Text(
                    text       = "₹${membership.monthlyFee.toInt()}",
                    fontWeight = FontWeight.SemiBold,
                    style      = MaterialTheme.typography.bodyMedium,
                    color      = AppColors.onSurface
                )
            }
            // The paid-till column is emitted only when paidTill is non-null and shows the raw
            // string. SpaceBetween in the parent row pins it to the right edge opposite the fee.
            membership.paidTill?.let { paidTill ->
                Column(horizontalAlignment = Alignment.End) {
                    Text(
                        text  = "Paid till",
                        style = MaterialTheme.typography.labelSmall,
                        color = AppColors.onSurfaceVariant
                    )
                    Text(
                        text  = paidTill,
                        style = MaterialTheme.typography.bodyMedium,
                        color = AppColors.onSurface
                    )
                }
            }
        }

        // ── Trial active banner ───────────────────────────────────────────────
        if (membership.onTrial && !membership.trialUntil.isNullOrBlank()) {
            // The trial banner needs both the onTrial flag and a non-blank trialUntil, because the
            // end value is interpolated into the message. A trial without an end value shows no
            // banner at all.
            Spacer(Modifier.height(8.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(8.dp))
                    .background(AppColors.trialContainer)
                    .padding(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    Icons.Default.CheckCircle,
                    null,
                    modifier = Modifier.size(16.dp),
                    tint     = AppColors.onPrimary
                )
                Spacer(Modifier.width(6.dp))
                Text(
                    text  = "Trial chal raha hai, ${membership.trialUntil} tak",
                    style = MaterialTheme.typography.bodySmall,
                    color = AppColors.onSurface
                )
            }
        }

        // ── Due banner ────────────────────────────────────────────────────────
        if (membership.isDue && membership.dueAmount > 0) {
            // The due block appears only when isDue is set and dueAmount is above zero, so a due
            // flag with a zero amount shows nothing. The suffix pointing to payment at the library
            // is appended only when canPayOnline is false.
            Spacer(Modifier.height(8.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(8.dp))
                    .background(AppColors.dueContainer)
                    .padding(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(Icons.Default.Warning, null, modifier = Modifier.size(16.dp), tint = AppColors.error)
                Spacer(Modifier.width(6.dp))
                Text(
                    text  = "₹${membership.dueAmount.toInt()} baaki hai" + if (canPayOnline) "" else " — library par jama karein",
                    style = MaterialTheme.typography.bodySmall,
                    color = AppColors.error
                )
            }

            // Pay button — only for active memberships
            if (membership.status == "active") {
                // Buttons are limited to active memberships inside the due block. A membership
                // with status "left" that still owes money gets the banner but no button.
                Spacer(Modifier.height(8.dp))
                if (canPayOnline) {
                    // The online button is disabled while isLoading is true, so onClick cannot
                    // fire again until the caller passes false.
                    Button(
                        onClick  = { onClick() },
                        modifier = Modifier.fillMaxWidth(),
                        enabled  = !isLoading,
                        colors   = ButtonDefaults.buttonColors(containerColor = AppColors.primary)
                    ) {
                        Text("Pay now")
                    }
                } else {
                    OutlinedButton(
                        onClick  = { },
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        Text("Pay at library")
                    }
                }
            }
        }

        // ── Auto attendance ───────────────────────────────────────────────────
        if (showAttendance && membership.status == "active") {
            // The attendance section needs both the caller's showAttendance switch and an active
            // status. It gets its own divider and receives the whole membership object.
            Spacer(Modifier.height(10.dp))
            HorizontalDivider(thickness = 0.5.dp, color = AppColors.outline)
            Spacer(Modifier.height(8.dp))
            AutoAttendanceSection(membership)
        }

        // ── Payment history ───────────────────────────────────────────────────
        if (membership.payments.isNotEmpty()) {
            // The whole history section, heading and divider included, is skipped when the
            // payments list is empty.
            Spacer(Modifier.height(12.dp))
            HorizontalDivider(thickness = 0.5.dp, color = AppColors.outline)
            Spacer(Modifier.height(8.dp))
            Text(
                text  = "Payments",
                style = MaterialTheme.typography.labelSmall,
                color = AppColors.onSurfaceVariant
            )
            Spacer(Modifier.height(6.dp))
            // take(3) renders at most the first three payments in list order and drops the rest.
            // Shorter lists are shown in full. Each row puts the date and month count on the left
            // and the amount, with any fraction dropped, on the right.
            membership.payments.take(3).forEach { payment ->
                Row(
                    modifier              = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 2.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment     = Alignment.Top
                ) {
                    Text(
                        text  = "${payment.paidOn} · ${payment.monthsPaid} maah",
                        style = MaterialTheme.typography.bodySmall,
                        color = AppColors.onSurfaceVariant
                    )
                    Text(
                        text       = "₹${payment.amount.toInt()}",
                        style      = MaterialTheme.typography.bodySmall,
                        fontWeight = FontWeight.Medium,
                        color      = AppColors.onSurface
                    )
                }
            }
        }
    }
}

// ============================================================
// Main Membership Screen
// ============================================================

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MembershipScreen(
    token: String,
    onBack: NavActionLambda,
    viewModel: PaymentViewModel = viewModel()
) {
    // Three separate flows are collected, and each emission recomposes the screen. state drives
    // the refresh spinner, checkout triggers the payment launch below, and message feeds the toast
    // effect.
    val uiState       by viewModel.state.collectAsState()
    val checkoutState by viewModel.checkout.collectAsState()
    val messageState  by viewModel.message.collectAsState()

    // Only LoadingState counts as refreshing. Any other state type hides the pull-to-refresh
    // indicator.
    val isLoadingScreen = uiState is LoadingState

    val context = LocalContext.current

    // Remote feature flags
    val paymentsEnabled   = rememberRemoteFlag("payments_enabled")
    // Both flags come from the aliased isFeatureEnabled. They are not used here but are passed
    // through to RefreshBoxContent.
    val attendanceEnabled = rememberRemoteFlag("geofence_attendance_enabled")

    // Show messages
    LaunchedEffect(messageState) {
        // Keyed on the message value, the effect shows a toast each time the message changes to a
        // new non-null value. A null message shows nothing.
        messageState?.let { showToast(context, it) }
    }

    // Start checkout when an order is ready
    if (checkoutState is Checkout) {
        // An explicit cast is needed because a delegated property such as checkoutState cannot be
        // smart-cast after the is-check.
        val co = checkoutState as Checkout

        // Keying on orderId opens the window once per order. Recompositions with the same order
        // leave the running effect alone, while a new order id cancels it and starts again.
        LaunchedEffect(co.order.orderId) {

            // Without an Activity (or a key) the window opener reports a failure for the order.
            PaymentWindowOpener(context, co, viewModel, token)
        }
        // A second effect with the same key runs the order fetch in its own coroutine, alongside
        // the window opener. It likewise restarts only when the order id changes.
        LaunchedEffect(co.order.orderId) {
            PaymentOrderFetcher(viewModel, token, co)
        }
    }

    // Load memberships on start
    LaunchedEffect(token) {
        // Keyed on token, the load runs on first composition and again whenever a different
        // token is passed.
        viewModel.load(token)
    }

    // The Scaffold's content padding is applied to PullToRefreshBox so the list clears the top
    // bar.
    Scaffold(
        topBar = { MembershipTopBar(onBack) },
        containerColor = AppColors.background
    ) { padding ->

        PullToRefreshBox(
            isRefreshing = isLoadingScreen,
            onRefresh = ReloadMembershipsAction(viewModel, token, 0),
            modifier = Modifier.padding(padding)
        ) {
            // RefreshBoxContent returns a function that is called at once with the box scope
            // (this). It receives fresh collectAsState handles for state and checkout, plus the
            // view model, the token and both feature flags.
            RefreshBoxContent(viewModel.state.collectAsState(), viewModel, token, paymentsEnabled, attendanceEnabled, viewModel.checkout.collectAsState())(this)
        }
    }
}
