/*
 * Models the library list result as an error with a message, or as a success with the libraries, a
 * page count that defaults to one, and a cache flag.
 */
package app.ui.library

import com.teltara.studentapp.core.models.Library

abstract class LibraryUiState {
    data class Error(val message: String) : LibraryUiState()

    data class Success(
        val libraries  : List<Library>,
        val totalPages : Int  = 1,
        val fromCache  : Boolean = false
    ) : LibraryUiState()
}

// The home feed's names for the list states.
typealias SuccessState = LibraryUiState.Success
typealias ErrorState2 = LibraryUiState.Error
