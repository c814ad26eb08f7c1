/*
 * Turns each vertical drag movement over the letter index into a letter by scaling the pointer's y
 * position against the index's height. When that letter differs from the shared draggedLetter
 * state, it stores the new letter, plays a haptic tick and launches a ScrollToMatchingItem run
 * with letterToIndex, so feedback and scrolling happen once per letter change rather than on every
 * movement.
 */
package app.ui.cities

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LetterDragChangeHandler(private val pointerScope: PointerInputScope, private val haptic: HapticFeedback, private val draggedLetter: MutableState<String?>, private val scope: CoroutineScope, private val listState: LazyListState, private val letterToIndex: State<Map<String, Int>>) :
    Function2<PointerInputChange, Float, Unit> {
    override fun invoke(change: PointerInputChange, dragAmount: Float) {
        val h = pointerScope.size.height.toFloat()
        // Before layout the height can be zero, and returning early avoids dividing by it.
        if (h <= 0f) return
        val yRelative = change.position.y / h
        // Fractions outside 0..1 from dragging past either end are clamped. For example, with 20
        // letters, y = 150 over 200 px gives 0.75 × 20 = index 15.
        val idx = (yRelative * alphabet.size)
            .toInt()
            .coerceIn(0, alphabet.size - 1)
        val letter = alphabet[idx]
        if (draggedLetter.value != letter) {
            draggedLetter.value = letter
            haptic.performHapticFeedback(HapticFeedbackType.TextHandleMove)

            // Auto-scroll to corresponding section
            scope.launch {
                ScrollToMatchingItem(letter, listState, letterToIndex).run()
            }
        }
        change.consume()
    }
}
