package app.compat2

/** A dispatcher that counts its work. */
class CountingDispatcher
