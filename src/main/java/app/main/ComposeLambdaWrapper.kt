/*
 * Stores an opCode, up to three captured arguments and a changed mask, and on invoke dispatches on
 * opCode to one of thirteen composables. The four constructors put their parameters into the
 * operand slots in different orders, and each case casts back the slots it expects. So the
 * constructor used and the opCode must agree, or a cast fails at invoke time. The private wrappers
 * at the end adapt each callee to the explicit composer and changed-flag form that the cases call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.main

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import app.attendance.AttendanceViewModel
import app.attendance.UiState
import app.auth.ui.OtpViewModel
import app.booking.payment.BookingScreens
import app.config.FeedItem
import app.navigation.NavActionLambda
import app.navigation.SignedInAction
import app.config.CityChips
import app.library.LibrarySearchScreens
import app.membership.ui.PaymentViewModel
import app.review.ReviewViewModel
import app.ui.library.LibraryComponents
import app.ui.library.LibraryViewModel
import com.teltara.studentapp.core.models.Review
import com.teltara.studentapp.core.models.Seat

// Recompose lambda: calls the composable selected by opCode again with the captured arguments.
class ComposeLambdaWrapper : (Composer, Int) -> Unit {
    /**
     * Values 0 to 11 select the named cases in invoke; any other value falls through to the
     * seat-cell case.
     */
    val opCode: Int
    /**
     * Holds a String in every case except opCode 1, where it is a SignedInAction, and the fallback
     * case, where it is a Seat.
     */
    val operand1: Any?
    val operand2: Any?
    val operand3: Any?
    val changed: Int

    /**
     * Fixes opCode to 10 and puts token, scan state and view model in exactly the slots that case
     * 10 reads.
     */
    constructor(scanState: UiState, viewModel: AttendanceViewModel, token: String, changed: Int) {
        this.opCode = 10
        this.operand2 = scanState
        this.operand3 = viewModel
        this.operand1 = token
        this.changed = changed
    }

    /**
     * Routes the Modifier to operand3 and the click callback to operand2, the layout that cases 0
     * and 4 and the seat-cell fallback read. A call with a Modifier second and a function third
     * resolves here rather than to the all-Any? constructor, because this overload is more
     * specific.
     */
    constructor(operand1: Any?, modifier: Modifier, onClick: () -> Unit, changed: Int, opCode: Int) {
        this.opCode = opCode
        this.operand1 = operand1
        this.operand3 = modifier
        this.operand2 = onClick
        this.changed = changed
    }

    /**
     * Stores parameters in positional order, which suits cases such as 1, 6, 8, 9 and 11, whose
     * callees take operand1, operand2 and operand3 in that order.
     */
    constructor(operand1: Any?, operand2: Any?, operand3: Any?, changed: Int, opCode: Int) {
        this.opCode = opCode
        this.operand1 = operand1
        this.operand2 = operand2
        this.operand3 = operand3
        this.changed = changed
    }

    /**
     * Puts the first argument in operand2 and the String in operand1, matching cases 2, 3, 5 and
     * 7, which pass operand2 as the callee's first argument. Any call whose second argument is
     * statically a String picks this overload over the all-Any? one.
     */
    constructor(operand2: Any?, operand1: String, operand3: Any?, changed: Int, opCode: Int) {
        this.opCode = opCode
        this.operand2 = operand2
        this.operand1 = operand1
        this.operand3 = operand3
        this.changed = changed
    }

    /**
     * Parameter types inside function-type casts, such as (String) -> Unit in case 3, cannot be
     * checked at runtime, so a callback of the wrong argument type only fails when it is called.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(composer: Composer, ignored: Int) {
        when (opCode) {
            0 -> {
                // Each case sets the lowest bit of the captured mask before passing it through
                // updateChangedFlags; the composer's own flag argument is ignored.
                AuthComponents.ErrorWithRetry(operand1 as String, operand2 as () -> Unit, operand3 as Modifier, composer, updateChangedFlags(changed or 1))
            }
            1 -> {
                AuthScreensKt.LoginScreen(operand1 as SignedInAction, operand2 as NavActionLambda, operand3 as OtpViewModel, composer, updateChangedFlags(changed or 1))
            }
            2 -> {
                BookingScreens.IconInfoRow(operand2 as ImageVector, operand1 as String, operand3 as String, composer, updateChangedFlags(changed or 1))
            }
            3 -> {
                LibrarySections.citySection(operand2 as CityChips, operand1 as String, operand3 as (String) -> Unit, composer, updateChangedFlags(changed or 1))
            }
            4 -> {
                ListingScreenKt.RetryButton(operand1 as String, operand3 as Modifier, operand2 as () -> Unit, composer, updateChangedFlags(changed or 1))
            }
            5 -> {
                LibraryComponents.ReviewItem(operand2 as Review, operand1 as String, operand3 as ReviewViewModel, composer, updateChangedFlags(changed or 1))
            }
            6 -> {
                LibraryComponents.PhotoCard(operand1 as String, operand2 as String, operand3 as () -> Unit, composer, updateChangedFlags(changed or 1))
            }
            7 -> {
                LibraryComponents.IconLabelButton(operand2 as ImageVector, operand1 as String, operand3 as () -> Unit, composer, updateChangedFlags(changed or 1))
            }
            8 -> {
                MembershipComponents.MembershipScreen(operand1 as String, operand2 as NavActionLambda, operand3 as PaymentViewModel, composer, updateChangedFlags(changed or 1))
            }
            9 -> {
                AttendanceScreens.AttendanceScreen(operand1 as String, operand2 as NavActionLambda, operand3 as AttendanceViewModel, composer, updateChangedFlags(changed or 1))
            }
            10 -> {
                AttendanceScreens.ScanStateContent(operand2 as UiState, operand3 as AttendanceViewModel, operand1 as String, composer, updateChangedFlags(changed or 1))
            }
            11 -> {
                LibrarySearchScreens.LibraryScreen(operand1 as String, operand2 as NavActionLambda, operand3 as LibraryViewModel, composer, updateChangedFlags(changed or 1))
            }
            else -> {
                // Reached for any opCode outside 0 to 11, including negative values.
                SeatMapKt.seatCell(operand1 as Seat, operand3 as Modifier, operand2 as () -> Unit, composer, updateChangedFlags(changed or 1))
            }
        }
    }
}

// The cases' callees in compiled-call form (explicit composer and changed flags), under the names the cases call them by.
private fun BookingScreens.IconInfoRow(icon: ImageVector, label: String, value: String, composer: Composer, changed: Int) =
    composeWith(composer, changed) { IconInfoRow(icon, label, value) }
/**
 * The inner three-argument call resolves to the composable rather than back to this five-argument
 * extension; case 5 supplies the review from operand2 and the token from operand1.
 */
private fun LibraryComponents.ReviewItem(review: Review, token: String, viewModel: ReviewViewModel, composer: Composer, changed: Int) =
    composeWith(composer, changed) { ReviewItem(review, token, viewModel) }
/**
 * Case 6 passes image URL, title and callback in operand order, and the fully qualified call
 * targets the package-level PhotoCard.
 */
private fun LibraryComponents.PhotoCard(imageUrl: String, title: String, onCta: () -> Unit, composer: Composer, changed: Int) =
    composeWith(composer, changed) { app.ui.library.PhotoCard(imageUrl, title, onCta) }
private fun LibraryComponents.IconLabelButton(icon: ImageVector, label: String, onClick: () -> Unit, composer: Composer, changed: Int) =
    composeWith(composer, changed) { IconLabelButton(icon, label, onClick) }
private object AuthScreensKt {
    fun LoginScreen(state: SignedInAction, actionNav: NavActionLambda, vm: OtpViewModel, composer: Composer, changed: Int) =
        composeWith(composer, changed) { app.auth.ui.LoginScreen(state, actionNav, vm) }
}
private object LibrarySections {
    /**
     * Forwards to the city chips row, so case 3 shows the chips with the selected city and reports
     * each pick through onCity.
     */
    fun citySection(chips: CityChips, selectedCity: String, onCity: (String) -> Unit, composer: Composer, changed: Int) =
        composeWith(composer, changed) { app.home.CityChipsRow(chips, selectedCity, onCity) }
}
private object ListingScreenKt {
    fun RetryButton(text: String, modifier: Modifier, onClick: () -> Unit, composer: Composer, changed: Int) =
        composeWith(composer, changed) { app.ui.library.PrimaryActionButton(text, modifier, onClick) }
}
private object MembershipComponents {
    fun MembershipScreen(token: String, onBack: NavActionLambda, viewModel: PaymentViewModel, composer: Composer, changed: Int) =
        composeWith(composer, changed) { app.membership.ui.MembershipScreen(token, onBack, viewModel) }
}
private object AttendanceScreens {
    fun AttendanceScreen(token: String, navAction: NavActionLambda, vm: AttendanceViewModel, composer: Composer, changed: Int) =
        composeWith(composer, changed) { app.attendance.AttendanceScreen(token, navAction, vm) }
    fun ScanStateContent(uiState: UiState, vm: AttendanceViewModel, token: String, composer: Composer, changed: Int) =
        composeWith(composer, changed) { app.attendance.ScanStateContent(uiState, vm, token) }
}
private object SeatMapKt {
    /**
     * Draws one seat for the fallback case, with the seat from operand1, its modifier from
     * operand3 and the click handler from operand2.
     */
    fun seatCell(seat: Seat, modifier: Modifier, onClick: () -> Unit, composer: Composer, changed: Int) =
        composeWith(composer, changed) { app.schedule.seatCell(seat, modifier, onClick) }
}
