package camera

/** Holds the analyzer that frames are analyzed for. */
class AnalyzerHolder(val value: Any?)
