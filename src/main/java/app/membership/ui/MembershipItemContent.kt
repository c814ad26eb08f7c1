/*
 * Builds one lazy-list row: the membership at the given index becomes a MembershipCard whose click
 * runs MembershipSelectAction.
 */
package app.membership.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.teltara.studentapp.core.models.Membership

/** Lazy list item content for one membership row. */
class MembershipItemContent(
    val memberships: List<Membership>,
    val isActive: Boolean,
    val canCancel: Boolean,
    val selectedState: State<Any>,
    val viewModel: PaymentViewModel,
    val token: String,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // An index outside memberships throws.
        val m = memberships[index]
        // isLoading is true when the shared state is a SelectedState or Checkout naming this row's
        // id; after selecting id 7, only the row with id 7 shows loading.
        MembershipCard(
            membership = m,
            canPayOnline = isActive,
            isLoading = (selectedState.value as? SelectedState)?.membershipId == m.id ||
                (selectedState.value as? Checkout)?.membershipId == m.id,
            onClick = MembershipSelectAction(viewModel, token, m),
            showAttendance = canCancel,
        )
    }
}
