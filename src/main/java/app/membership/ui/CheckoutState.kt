package app.membership.ui

import com.teltara.studentapp.core.models.PaymentOrder

/** Where a fees payment stands: idle, an order being made for a membership, its checkout, verifying. */
sealed interface CheckoutState {
    data object Idle : CheckoutState
    data class Processing(val membershipId: Int) : CheckoutState
}

/** Pay now was tapped for this membership; its fees order is being made. */
data class SelectedState(val membershipId: Int) : CheckoutState

/**
 * Set only for non-mock orders; onPaymentResult ignores results unless this is current.
 */
data class Checkout(val membershipId: Int, val order: PaymentOrder) :
    CheckoutState
