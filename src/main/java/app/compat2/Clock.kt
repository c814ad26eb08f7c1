package app.compat2

/** A clock; [kind] 0 is wall-clock time. */
class Clock(val kind: Int)
