package app.membership.ui

/** What the memberships screen shows: loading, the memberships or an error. */
sealed interface ScreenState

data object LoadingState : ScreenState
