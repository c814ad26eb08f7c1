package G2

/** Holds one value [b]; [kind] tells what it is for. */
class g(@JvmField val b: Any?, val kind: Int)
