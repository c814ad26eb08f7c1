package C0

/** A popup's holder. */
class g(val popup: Any?)
