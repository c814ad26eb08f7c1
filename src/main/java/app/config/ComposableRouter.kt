/*
 * Recomposes one of ten two-argument composables. The constructor captures two untyped arguments,
 * the changed flags and a case index, and invoke casts both back and calls the chosen composable
 * with the composer and the flags. Some cases call an extension on the first argument, while
 * others pass it as an ordinary parameter. The private wrappers forward composer and flags to
 * composeWith and run the real composable inside its block.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.config

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.main.composeWith
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import app.attendance.CameraPreview
import app.auth.ui.EventHandler
import app.auth.ui.PhoneNumberScreen
import app.booking.ui.BookingViewModel
import app.booking.ui.BookingsScreen
import app.booking.ui.InfoRow
import app.home.ChipRow
import app.home.LinkHandler
import app.home.libraryPager
import app.home.linkCard
import app.main.ActionCallbackLambda
import app.main.SectionCallback
import app.schedule.seatMap
import app.ui.cities.CitySelectAction
import app.ui.cities.cityCard
import app.ui.library.ActionHandler
import com.teltara.studentapp.core.models.NearbyCity

/** Recompose callback: re-runs the composable picked by [caseIndex] with the two captured arguments. */
class ComposableRouter(
    private val firstArg: Any?,
    private val secondArg: Any?,
    private val changedFlags: Int,
    private val caseIndex: Int,
) : (Composer, Int) -> Unit {
    /**
     * Indexes above 8 or below 0 all fall to seatMap. The Int passed in is unused; every branch
     * sends the captured flags with the lowest bit set through updateChangedFlags, and a wrong
     * slot type throws ClassCastException.
     */
    override fun invoke(p1: Composer, p2: Int) {
        when (caseIndex) {
            0 -> (firstArg as UpdatePolicy).UpdateBar(secondArg as ActionCallbackLambda, p1, updateChangedFlags(changedFlags or 1))
            1 -> PhoneScreen(firstArg as String, secondArg as SectionCallback, p1, updateChangedFlags(changedFlags or 1))
            2 -> (firstArg as NearbyCity).cityCard(secondArg as CitySelectAction, p1, updateChangedFlags(changedFlags or 1))
            3 -> ChipRow(firstArg as CategoryChipsSection, secondArg as (String) -> Unit, p1, updateChangedFlags(changedFlags or 1))
            4 -> libraryPager(firstArg as BannerCarouselSection, secondArg as LinkHandler, p1, updateChangedFlags(changedFlags or 1))
            5 -> (firstArg as PromoCard).linkCard(secondArg as LinkHandler, p1, updateChangedFlags(changedFlags or 1))
            6 -> BookingsScreen(firstArg as String, secondArg as BookingViewModel, p1, updateChangedFlags(changedFlags or 1))
            7 -> InfoRow(firstArg as ImageVector, secondArg as String, p1, updateChangedFlags(changedFlags or 1))
            // CameraPreview takes the Modifier from the first slot, so a caller must capture it in
            // that position and the handler in the second.
            8 -> CameraPreview(firstArg as Modifier, secondArg as EventHandler, p1, updateChangedFlags(changedFlags or 1))
            else -> (firstArg as List<*>).seatMap(secondArg as ActionHandler, p1, updateChangedFlags(changedFlags or 1))
        }
    }
}

// The cases' callees in compiled-call form (explicit composer and changed flags).
private fun UpdatePolicy.UpdateBar(onDismiss: ActionCallbackLambda, composer: Composer, changed: Int) = composeWith(composer, changed) { UpdateBar(this, onDismiss) }
/**
 * Wraps onSendOtp in a lambda that forwards the screen's single callback value to it.
 */
private fun PhoneScreen(error: String, onSendOtp: SectionCallback, composer: Composer, changed: Int) = composeWith(composer, changed) { PhoneNumberScreen(error) { onSendOtp(it) } }
private fun NearbyCity.cityCard(onClick: CitySelectAction, composer: Composer, changed: Int) = composeWith(composer, changed) { cityCard(onClick) }
private fun BookingsScreen(token: String, viewModel: BookingViewModel, composer: Composer, changed: Int) = composeWith(composer, changed) { BookingsScreen(token, viewModel) }
private fun InfoRow(icon: ImageVector, text: String, composer: Composer, changed: Int) = composeWith(composer, changed) { InfoRow(icon, text) }
private fun CameraPreview(modifier: Modifier, handler: EventHandler, composer: Composer, changed: Int) = composeWith(composer, changed) { CameraPreview(modifier, handler) }
/**
 * The cast to a List of Seat is unchecked: only the list itself is checked at runtime, so an
 * element of another type fails only where seatMap reads it.
 */
@Suppress("UNCHECKED_CAST")
private fun List<*>.seatMap(onSeat: ActionHandler, composer: Composer, changed: Int) = composeWith(composer, changed) { seatMap(this as List<com.teltara.studentapp.core.models.Seat>, onSeat) }
