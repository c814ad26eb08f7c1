/*
 * Fills a lazy list with a small top spacer, one MembershipItem per membership and a large bottom
 * spacer.
 */
package app.membership.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.State

// Upar spacer, har membership ka card, aur neeche spacer.
fun LazyListScope.MembershipListItems(
    state: MembershipsSuccess,
    canSetAutoAttendance: Boolean,
    isActive: Boolean,
    payingId: State<Any>,
    viewModel: PaymentViewModel,
    token: String,
) {
    item(content = SmallSpacerItem)

    // Items are keyed by membership id so they keep their state when the list changes; one library
    // may hold two memberships (an expired and a renewed one).
    items(state.memberships.size, key = { state.memberships[it].id }) { index ->
        MembershipItemContent(state.memberships, isActive, canSetAutoAttendance, payingId, viewModel, token)(this, index)
    }

    item(content = LargeSpacerItem)
}
