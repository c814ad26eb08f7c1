package scan

/** A preview result that a ResultHandler handles. */
interface PreviewResult
