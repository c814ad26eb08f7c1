package app.membership.ui

import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import com.teltara.studentapp.core.models.Membership

/**
 * Marks the membership as selected and launches its checkout when no checkout is running.
 */
class MembershipSelectAction(
    val viewModel: PaymentViewModel,
    val token: String,
    val membership: Membership,
) : Function0<Unit> {
    override fun invoke() {
        // payFees receives both this prefixed value and the raw token.
        val bearer = "Bearer $token"
        val cs = viewModel._checkout
        // A new checkout starts only from IdleState, so taps while another membership is selected
        // or in checkout do nothing.
        if (cs.value == CheckoutState.Idle) {
            cs.value = SelectedState(membership.id)
            viewModel.viewModelScope.launch {
                payFees(viewModel, bearer, membership, token)
            }
        }
    }
}
