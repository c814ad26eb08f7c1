package app.camera

/** How a rotation listener sees the device: degrees to subtract, and whether the direction is reversed. */
class OrientationConfig(@JvmField val offset: Int, @JvmField val reversed: Boolean)
