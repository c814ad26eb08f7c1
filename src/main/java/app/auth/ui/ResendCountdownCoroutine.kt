package app.auth.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * Waits one second and decrements [secondsLeft] if it is greater than zero.
 */
internal suspend fun resendCountdownCoroutine(secondsLeft: MutableState<Int>) {
    // One tick only: the caller repeats it. At zero it returns at once, so the count never goes
    // below zero here.
    if (secondsLeft.value > 0) {
        delay(1000)
        secondsLeft.value--
    }
}
