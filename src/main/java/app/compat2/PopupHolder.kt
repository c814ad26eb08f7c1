package app.compat2

/** A popup's holder. */
class PopupHolder(val popup: Any?)
