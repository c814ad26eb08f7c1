/*
 * Runs as a suspending pointer-input block that waits for vertical drags over the letter index and
 * routes each movement to LetterDragChangeHandler. Drag end and drag cancel each go to their own
 * StateResetAction on the same draggedLetter state that the change handler writes.
 */
package app.ui.cities

import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.input.pointer.PointerInputScope
import app.main.StateResetAction
import kotlinx.coroutines.CoroutineScope

/**
 * Handles vertical drag gestures over the letter index.
 * Maps vertical position → alphabet letter → scroll target.
 */
class LetterDragInputHandler(private val draggedLetter: MutableState<String?>, private val haptic: HapticFeedback, private val scope: CoroutineScope, private val listState: LazyListState, private val letterToIndex: State<Map<String, Int>>) :
    suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(pointerScope: PointerInputScope) = with(pointerScope) {
        // detectVerticalDragGestures suspends and keeps handling successive gestures until the
        // enclosing pointer scope is cancelled.
        detectVerticalDragGestures(
            onDragEnd = StateResetAction(draggedLetter as MutableState<Any?>, 7)::invoke,
            onDragCancel = StateResetAction(draggedLetter as MutableState<Any?>, 8)::invoke,
            onVerticalDrag = LetterDragChangeHandler(this, haptic, draggedLetter, scope, listState, letterToIndex)
        )
    }

}
