package app.time

/** The units Duration2 converts between. */
typealias DurationUnit2 = kotlin.time.DurationUnit
