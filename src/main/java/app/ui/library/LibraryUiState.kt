package app.ui.library

import com.teltara.studentapp.core.models.PageLibrary

sealed class LibraryUiState {
    data class Error(val message: String) : LibraryUiState()

    data class Success(
        val libraries  : List<PageLibrary>,
        val totalPages : Int  = 1,
        val fromCache  : Boolean = false
    ) : LibraryUiState()
}
