/*
 * Successful result of marking attendance, carrying the returned AttendResult.
 */
package app.attendance

import com.teltara.studentapp.core.models.AttendResult

data class SuccessUiState(val result: AttendResult) : UiState {
    override fun toString(): String = "Success(result=$result)"
}
