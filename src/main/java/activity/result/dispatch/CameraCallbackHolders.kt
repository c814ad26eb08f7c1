package activity.result.dispatch

/** Holds a capture callback [callback]. */
class CaptureCallbackHolder(@JvmField val callback: Any?)

/** Holds a camera state callback [callback]. */
class StateCallbackHolder(@JvmField val callback: Any?)
