package app.compat2

/** Crash report settings: when they expire, session limits, features and on-demand upload limits. */
data class CrashlyticsSettings(
    val expiresAt: Long,
    val sessionData: SessionSettings,
    val featureFlags: FeatureFlags,
    val onDemandUploadRatePerMinute: Double,
    val onDemandBackoffBase: Double,
    val onDemandBackoffStepDurationSeconds: Int,
)

/** How many custom exception events a session keeps. */
data class SessionSettings(val maxCustomExceptionEvents: Int)

/** Which reports are collected. */
data class FeatureFlags(val collectReports: Boolean, val collectAnrs: Boolean, val collectBuildIds: Boolean)
