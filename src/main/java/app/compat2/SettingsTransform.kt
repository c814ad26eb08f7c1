package app.compat2

/** Which settings transform applies ([a]: 16 defaults, 17 settings version 3). */
class SettingsTransform(@JvmField val a: Int) {
    companion object {
        /** The default settings: an hour's cache, 8 events a session, reports only, 10 uploads a minute, backoff 1.2 and 60 s. */
        @JvmStatic
        fun defaults(timeProvider: Clock): CrashlyticsSettings = CrashlyticsSettings(
            System.currentTimeMillis() + 3600 * 1000L, SessionSettings(8), FeatureFlags(true, false, false), 10.0, 1.2, 60,
        )
    }
}
