package q2

/** A clock; [kind] 0 is wall-clock time. */
class c_2(val kind: Int)
