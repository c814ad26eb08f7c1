package app.compat2

/** Holds one value [value]; [kind] tells what it is for. */
class ValueHolder(@JvmField val value: Any?, val kind: Int)
