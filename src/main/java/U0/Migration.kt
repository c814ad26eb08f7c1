package U0

/** A database migration from version [a] to version [b]. */
abstract class a_2(@JvmField val a: Int, @JvmField val b: Int)
