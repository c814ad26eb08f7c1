/*
 * Draws the bottom bar of a library page and picks its buttons from the flags passed in: a
 * seat-booking button with an optional enquiry button beside it, an enquiry button alone, or a
 * disabled placeholder. Enquiry taps and the enquiry dialog share the showDialog state, which the
 * dialog's dismiss callback sets back to false. A seat tap navigates with libraryId, or shows a
 * toast built from callNumber when canBook is false.
 */
package app.ui.library

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.config.showToast
import app.dialogs.EnquiryDialog
import app.navigation.SeatNavActionLambda
import app.ui.theme.AppColors

@Composable
fun LibraryActionBar(bookingInfo: LibraryPageState?, seatEnabled: Boolean, libraryId: Int, token: String?, enquiryEnabled: Boolean, canBook: Boolean, context: Context, callNumber: String, showDialog: MutableState<Boolean>, onSeatBook: SeatNavActionLambda) {
    // A null state returns before anything is drawn, including the dialog.
    if (bookingInfo == null) return
    val page = bookingInfo.page
    // Both the caller's seat flag and the page's day-pass availability must be true. For example,
    // seatEnabled true with dayPassAvailable false falls through to the enquiry-only or disabled
    // branch.
    val canDayPass = seatEnabled && page.dayPassAvailable
    Column(
        modifier =
            Modifier.background(AppColors.meta)
                .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        HorizontalDivider(color = AppColors.editor)
        Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 10.dp), horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
            if (canDayPass) {
                if (enquiryEnabled) OutlinedButton(
                    onClick = EnquiryAction(canBook, context, callNumber, showDialog),
                    modifier =
                        Modifier.weight(1f),
                    colors =
                        ButtonDefaults.outlinedButtonColors(
                            contentColor = AppColors.AppRed,
                        ),
                    border =
                        BorderStroke(
                            1.dp,
                            AppColors.AppRed,
                        ),
                    content = EnquiryButtonContent.instance,
                )
                // When the enquiry button is present, the weights 1 and 2 give this button two
                // thirds of the row's free width. When it stands alone, it takes all of that
                // width.
                PrimaryActionButton("Seat book karein", Modifier.weight(2f), {
                    if (!canBook) showToast(context, callNumber)
                    else onSeatBook(libraryId)
                })
            } else if (enquiryEnabled) PrimaryActionButton("Enquiry bhejein", Modifier.weight(1f), EnquiryAction(canBook, context, callNumber, showDialog))
            else
                OutlinedButton(
                    onClick = {},
                    modifier = Modifier.weight(1f),
                    enabled = false,
                    content = UnavailableButtonContent.instance,
                )
        }
    }
    // The dialog is drawn outside the Column, so it shows whenever showDialog is true, whichever
    // branch ran. The remembered dismiss lambda stays the same across recompositions.
    if (showDialog.value) EnquiryDialog(libraryId, page.library.name, token, remember { { showDialog.value = false } }, null)
}
