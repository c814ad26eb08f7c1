/*
 * A no-argument callback object; invoking it reloads memberships from the view model with the
 * stored token.
 */
package app.membership.ui

class ReloadMembershipsAction(
    private val viewModel: PaymentViewModel,
    private val token: String,
    private val callbackId: Int,
) : () -> Unit {
    override fun invoke() {
        when (callbackId) {
            0 -> viewModel.load(token)
            else -> viewModel.load(token)
        }
    }
}
