package H3

/** Crash report settings: when they expire, session limits, features and on-demand upload limits. */
data class c_2(
    val expiresAt: Long,
    val sessionData: b_2,
    val featureFlags: a_2,
    val onDemandUploadRatePerMinute: Double,
    val onDemandBackoffBase: Double,
    val onDemandBackoffStepDurationSeconds: Int,
)

/** How many custom exception events a session keeps. */
data class b_2(val maxCustomExceptionEvents: Int)

/** Which reports are collected. */
data class a_2(val collectReports: Boolean, val collectAnrs: Boolean, val collectBuildIds: Boolean)
