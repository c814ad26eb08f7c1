package camera

/** Holds the analyzer that frames are analyzed for. */
class CameraHolder(val value: Any?)
