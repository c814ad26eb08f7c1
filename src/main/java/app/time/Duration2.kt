/*
 * Models a signed duration packed into one Long, holding either a nanosecond or a millisecond
 * count, with two reserved raw values for positive and negative infinity. getInUnit unpacks a raw
 * value into any unit, and addRaw builds one from a millisecond and nanosecond pair. compareTo
 * orders raw values without unpacking them, and toString renders day, hour, minute and second
 * parts through appendFractional.
 */
package app.time

import common.Shared
import units.UnitConversions

/**
 * A duration stored in [rawValue]: the count shifted left by one, with the lowest bit
 * set when the count is in milliseconds and clear when it is in nanoseconds.
 */
@JvmInline
value class Duration2(
    val rawValue: Long,
) : Comparable<Duration2> {
    companion object {
        /**
         * Both infinities are millisecond raw values built from the same bounds addRaw clamps to,
         * so a sum clamped at either bound equals INFINITE or NEG_INFINITE.
         */
        val INFINITE: Duration2 = Duration2(Shared.durationOfMillis(4611686018427387903L))
        val NEG_INFINITE: Duration2 = Duration2(Shared.durationOfMillis(-4611686018427387903L))

        const val ZERO_PART = 0
    }

    val isInfinite: Boolean get() = rawValue == INFINITE.rawValue || rawValue == NEG_INFINITE.rawValue
    /**
     * Infinities map to Long.MAX_VALUE or Long.MIN_VALUE instead of being converted; otherwise bit
     * 0 picks the source unit and an arithmetic shift right recovers the signed count, e.g. raw
     * 11,000,000 is even, so 5,500,000 nanoseconds are converted.
     */
    fun getInUnit(unit: DurationUnit2): Long = when (rawValue) {
        INFINITE.rawValue -> Long.MAX_VALUE
        NEG_INFINITE.rawValue -> Long.MIN_VALUE
        else -> if ((rawValue.toInt() and 1) == 0) {
            UnitConversions.convertDurationUnit(rawValue shr 1, DurationUnit2.NANOSECONDS, unit)
        } else {
            UnitConversions.convertDurationUnit(
                rawValue shr 1,
                DurationUnit2.MILLISECONDS,
                unit,
            )
        }
    }

    /**
     * Adds [nanos] to [millis]; the result is a nanosecond raw value when it fits,
     * otherwise a clamped millisecond raw value.
     */
    fun addRaw(millis: Long, nanos: Long): Long {
        // Whole milliseconds move out of nanos and the remainder stays: millis 2, nanos 3,500,000
        // gives nanosAsMillis 3, millisSum 5 and raw (5,000,000 + 500,000) shl 1 = 11,000,000, a
        // nanosecond value with bit 0 clear.
        val nanosAsMillis = nanos / 1000000
        val millisSum = millis + nanosAsMillis
        if (-4611686018426L <= millisSum && millisSum < 4611686018427L) {
            return (millisSum * 1000000 + (nanos - nanosAsMillis * 1000000)) shl 1
        }
        // Out-of-range sums are clamped and packed as milliseconds, dropping the nanosecond
        // remainder.
        return Shared.durationOfMillis(millisSum.coerceIn(-4611686018427387903L, 4611686018427387903L))
    }

    override operator fun compareTo(other: Duration2): Int {
        // The sign bit of bits is clear when both values share a sign, and bit 0 is set when their
        // units differ.
        val bits = rawValue xor other.rawValue
        // Same sign but different units: order by the unit bit.
        return when (bits >= 0 && (bits.toInt() and 1) != 0) {
            // With equal signs and mixed units the millisecond value counts as larger in size, so
            // it compares greater when positive and smaller when negative.
            true -> (rawValue.toInt() and 1).compareTo(other.rawValue.toInt() and 1) * when {
                rawValue >= 0 -> 1
                else -> -1
            }
            // Plain Long order holds otherwise, since the shift keeps order within one unit and
            // the sign bit decides across signs.
            false -> rawValue.compareTo(other.rawValue)
        }
    }

    override fun toString(): String = when (rawValue) {
        0L -> "0s"
        INFINITE.rawValue -> "Infinity"
        NEG_INFINITE.rawValue -> "-Infinity"
        else -> {
            val negative = rawValue < 0
            buildString {
                if (negative) append('-')
                // Count made positive, unit bit kept.
                val absolute = if (negative) {
                    // Negating the shifted count and shifting back keeps the unit bit: raw
                    // -11,000,000 gives count -5,500,000, negated 5,500,000, raw 11,000,000.
                    Duration2((rawValue.toInt() and 1) + (-(rawValue shr 1) shl 1))
                } else {
                    this@Duration2
                }
                val days = absolute.getInUnit(DurationUnit2.DAYS)
                val hours = if (absolute.isInfinite) 0 else (absolute.getInUnit(DurationUnit2.HOURS) % 24).toInt()
                val minutes = if (absolute.isInfinite) 0 else (absolute.getInUnit(DurationUnit2.MINUTES) % 60).toInt()
                val seconds = if (absolute.isInfinite) 0 else (absolute.getInUnit(DurationUnit2.SECONDS) % 60).toInt()
                val nanoseconds = if (absolute.isInfinite) {
                    0
                } else if ((absolute.rawValue.toInt() and 1) == 1) {
                    ((absolute.rawValue shr 1) % 1000 * 1000000).toInt()
                } else {
                    ((absolute.rawValue shr 1) % 1000000000).toInt()
                }
                val hasDays = days != 0L
                val hasHours = hours != 0
                val hasMinutes = minutes != 0
                val hasSeconds = seconds != 0 || nanoseconds != 0
                var components = 0
                if (hasDays) {
                    append(days)
                    append('d')
                    components = 1
                }
                // Hours and minutes are also written as zero when a larger part is shown and a
                // smaller one follows, so one day and five seconds prints 1d 0h 0m 5s.
                if (hasHours || (hasDays && (hasMinutes || hasSeconds))) {
                    if (components++ > 0) append(' ')
                    append(hours)
                    append('h')
                }
                if (hasMinutes || (hasSeconds && (hasHours || hasDays))) {
                    if (components++ > 0) append(' ')
                    append(minutes)
                    append('m')
                }
                if (hasSeconds) {
                    if (components++ > 0) append(' ')
                    when {
                        // Seconds with a nine-digit fraction are used when whole seconds or any
                        // larger part exist; otherwise the largest non-zero unit of ms, us or ns
                        // is used, e.g. 5,500,000 ns prints 5.5ms.
                        seconds != 0 || hasDays || hasHours || hasMinutes -> appendFractional(
                            whole = seconds,
                            fractional = nanoseconds,
                            fractionalSize = 9,
                            unit = "s",
                        )

                        nanoseconds >= 1000000 -> appendFractional(
                            whole = nanoseconds / 1000000,
                            fractional = nanoseconds % 1000000,
                            fractionalSize = 6,
                            unit = "ms",
                        )

                        nanoseconds >= 1000 -> appendFractional(
                            whole = nanoseconds / 1000,
                            fractional = nanoseconds % 1000,
                            fractionalSize = 3,
                            unit = "us",
                        )

                        else -> {
                            append(nanoseconds)
                            append("ns")
                        }
                    }
                }
                // Parentheses wrap only multi-part negatives and go after the leading minus, e.g.
                // -(1h 30m), while a single part stays -5.5ms.
                if (negative && components > 1) insert(1, '(').append(')')
            }
        }
    }

    fun StringBuilder.appendFractional(
        whole: Int,
        fractional: Int,
        fractionalSize: Int,
        unit: String,
        isoZeroes: Boolean = false,
    ) {
        append(whole)
        when {
            fractional != 0 -> {
                append('.')
                // Padding restores leading zeros; trailing zeros are then dropped, and from three
                // digits on, or with isoZeroes, the length rounds up to a multiple of three: 5000
                // of size 9 gives 000005000, last non-zero index 5, so 000005 is kept.
                val fracString = fractional.toString().padStart(fractionalSize, '0')
                val nonZeroDigits = fracString.indexOfLast { it != '0' }
                val totalDigits = when {
                    isoZeroes || (nonZeroDigits + 1) >= 3 -> (nonZeroDigits + 3) / 3 * 3
                    else -> nonZeroDigits + 1
                }
                append(fracString, 0, totalDigits)
            }

            else -> {}
        }
        append(unit)
    }
}
