package scan

/** The analysis use case's state for a frame: still attached, mirrored, and its rotation in degrees. */
class AnalyzerState(val isAttached: Boolean, val isMirrored: Boolean, val rotation: Int)
