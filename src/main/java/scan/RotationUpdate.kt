package scan

/** The device's new orientation, in degrees. */
class RotationUpdate(@JvmField val degrees: Int)
