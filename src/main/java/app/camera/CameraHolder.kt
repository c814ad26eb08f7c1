package app.camera

/** A camera's characteristics, as isFlashAvailable reads them. */
class CameraHolder(val characteristics: Any)
