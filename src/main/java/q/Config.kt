package q

/** Capture request options being built. */
class a_2
