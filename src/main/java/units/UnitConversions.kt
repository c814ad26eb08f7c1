package units

import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit

object UnitConversions {
    /** [value] in [sourceUnit] expressed in [targetUnit], saturating at the Long range. */
    fun convertDurationUnit(value: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long =
        targetUnit.toTimeUnit().convert(value, sourceUnit.toTimeUnit())
}
