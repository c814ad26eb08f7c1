package common

object Shared {
    /** The Duration2 raw value of a millisecond count: the count shifted left by one, unit bit set. */
    fun durationOfMillis(millis: Long): Long = (millis shl 1) + 1
}
