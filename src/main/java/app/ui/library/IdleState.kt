package app.ui.library

/** State of the filtered library list: EmptyState (loading), Failure, LibrarySearchSuccess. */
interface IdleState

/** The list failed to load; [message] is shown with a retry button. */
data class Failure(val message: String) : IdleState

internal typealias Success = LibrarySearchSuccess
