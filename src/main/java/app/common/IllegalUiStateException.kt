package app.common

/** A screen state that no branch of the screen draws. */
class IllegalUiStateException : IllegalStateException()
