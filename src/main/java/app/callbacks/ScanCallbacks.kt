package app.callbacks

/** The analyzer a frame is scanned for: its scanning flag and the handler of a scanned code. */
typealias ScanCallbacks = imaging.FrameCallback
