package app.schedule

import androidx.lifecycle.ViewModel
import app.network.ApiClient
import app.network.LibraryApi
import kotlinx.coroutines.flow.MutableStateFlow

/** The seat map's view model: seat status of one library for a date and hours. */
class BookingViewModel : ViewModel() {
    val api: LibraryApi = ApiClient.api
    val state = MutableStateFlow<BookingUiState>(SeatsIdle)

    suspend fun submitBooking(token: String?, libraryId: Int, date: String, start: String, end: String) =
        fetchSeats(this, token, libraryId, date, start, end)
}

/** Seat map: nothing asked yet, loading, the seats ([SuccessResult]) or an error ([ErrorResult]). */
sealed interface BookingUiState

object SeatsIdle : BookingUiState

object SeatsLoading : BookingUiState
