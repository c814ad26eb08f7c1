package common

object Shared {
    /** A trace section name, cut to the 127 characters Trace accepts. */
    fun traceLabel(name: String): String = name.take(127)

    /** The Duration2 raw value of a millisecond count: the count shifted left by one, unit bit set. */
    fun durationOfMillis(millis: Long): Long = (millis shl 1) + 1
}
