/*
 * Draws a booking screen where the user picks a day, picks start and end times, checks seat
 * availability and then picks a seat. DateTimePickerContent is an object that acts as a composable
 * function taking PaddingValues. The caller owns all the state it uses. selectedIndex, startText
 * and endText are shared by the day row, the two dropdowns, the submit action and the seat map
 * handler, so a change made in one is seen by the others. uiState controls two things: whether the
 * submit button is enabled and which result panel is shown below it.
 */
package app.schedule

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.auth.ui.AuthFieldUpdater
import app.auth.ui.EventHandler
import app.navigation.BookingRouteLambda
import app.ui.library.ActionHandler
import app.ui.theme.AppColors
import java.time.LocalDate

/**
 * Implementing the composable function type lets an instance be passed wherever a content lambda
 * taking PaddingValues is expected. The class creates none of the state holders it receives, so
 * their values outlive any single recomposition only because the caller keeps them.
 */
class DateTimePickerContent(
    val days: List<LocalDate>,
    val selectedIndex: MutableIntState,
    val startText: MutableState<String>,
    val endText: MutableState<String>,
    val uiState: State<BookingUiState>,
    val viewModel: BookingViewModel,
    val libraryId: Int,
    val token: String,
    val onConfirm: BookingRouteLambda,
) : @Composable (PaddingValues) -> Unit {
    @Composable override fun invoke(padding: PaddingValues) {
        // The padding is applied before verticalScroll, so the incoming insets stay fixed and only
        // the content inside them scrolls.
        Column(modifier = Modifier
            .fillMaxSize()
            .padding(padding)
            .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
            Column(modifier = Modifier.fillMaxWidth().background(color = AppColors.sectionBackground).padding(vertical = 12.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start) {
                Text(text = "Taareekh chunen", style = MaterialTheme.typography.labelMedium, color = AppColors.textColor, modifier = Modifier.padding(horizontal = 16.dp))
                Spacer(modifier = Modifier.height(8.dp))
                // The row's items come from calling the EventHandler instance with the
                // LazyListScope receiver. Passing selectedIndex itself, not its value, lets a
                // tapped day write the new index back into shared state.
                LazyRow(modifier = Modifier.padding(horizontal = 16.dp),
                    content = { EventHandler(
                        7, days, selectedIndex
                    )(this) },
                    horizontalArrangement = Arrangement.spacedBy(
                        8.dp
                    )
                )
            }
            Spacer(modifier = Modifier.height(8.dp))
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start,
                modifier = Modifier.fillMaxWidth().background(color = AppColors.sectionBackground).padding(16.dp)) {

                Text(text = "Samay chunen",
                style = MaterialTheme.typography.labelMedium,
                color = AppColors.textColor,)
                Spacer(modifier = Modifier.height(8.dp))
                Row(modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
                    // remember keeps one AuthFieldUpdater per field across recompositions. The let
                    // block wraps it in the String -> Unit callback that dropdownField takes, and
                    // the callback discards whatever invoke returns.
                    dropdownField("Shuru",  startText.value, timeSlotLabels, Modifier.weight(1f), remember { AuthFieldUpdater(
                        startText as MutableState<Any?>, 21) }.let { u -> { v: String -> u.invoke(v); Unit } });
                    dropdownField("Khatam",  endText.value, timeSlotLabels, Modifier.weight(1f), remember { AuthFieldUpdater(
                        endText as MutableState<Any?>, 22) }.let { u -> { v: String -> u.invoke(v); Unit } })
                }
            }
            Spacer(modifier = Modifier.height(8.dp))
            Box(modifier = Modifier.padding(horizontal = 16.dp), contentAlignment = Alignment.TopStart) {
                // The button is disabled only while the state is SeatsLoading, the same state
                // that shows the progress indicator below, so a second submit cannot start while
                // one is running.
                Button(onClick = BookingSubmitAction(days, viewModel, libraryId, token, selectedIndex, startText, endText), modifier = Modifier.fillMaxWidth(),
                    enabled = uiState.value !is SeatsLoading, colors = ButtonDefaults.buttonColors(
                        containerColor = AppColors.accent), content = { AvailabilityButtonContent(this) })
            }
            Spacer(modifier = Modifier.height(12.dp))
            // uiState.value is also read for the button's enabled flag, so each state change
            // recomposes both the button and this panel together.
            when (val state = uiState.value) {
                is SeatsIdle -> Box(modifier = Modifier.fillMaxWidth().padding(32.dp), contentAlignment = Alignment.Center) {
                    Text("Upar wali detail daal kar 'Availability dekho' dabao", color = AppColors.textColor, textAlign = TextAlign.Center)
                }
                is SeatsLoading -> Box(modifier = Modifier.fillMaxWidth().padding(32.dp), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = AppColors.accent)
                }
                is ErrorResult -> Box(modifier = Modifier.fillMaxWidth().padding(32.dp), contentAlignment = Alignment.Center) {
                    // The error text is the state's message with a warning sign placed in front.
                    Text("⚠ ${state.message}", color = AppColors.textColor, textAlign = TextAlign.Center)
                }
                is SuccessResult ->  seatMap(state.seats,  ActionHandler(2, startText, endText, onConfirm, days, selectedIndex) )}
            // The trailing spacer leaves room below the last panel when the column is scrolled to
            // its end.
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}
