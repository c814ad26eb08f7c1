package common

object Shared {
    /** The Duration2 raw value of a millisecond count: the count shifted left by one, unit bit set. */
    /** A trace section name, cut to the 127 characters Trace accepts. */
    fun traceLabel(name: String): String = name.take(127)

    fun durationOfMillis(millis: Long): Long = (millis shl 1) + 1
}
