package app.ui.library

/** State of the library page: IdleSearchState (loading), ErrorState or LibraryPageState. */
interface FeedUiState
