package app.membership.ui

import com.teltara.studentapp.core.models.PaymentOrder

/**
 * Set only for non-mock orders; onPaymentResult ignores results unless this is current.
 */
data class Checkout(val membershipId: Int, val order: PaymentOrder) :
    CheckoutState
