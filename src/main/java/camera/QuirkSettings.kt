package camera

/** Quirk settings read from the app's metadata: on by default or not, and the quirk classes forced on and off. */
data class QuirkSettings(
    val enabledWhenDeviceHasQuirk: Boolean,
    val forceEnabledQuirks: Set<Class<*>>,
    val forceDisabledQuirks: Set<Class<*>>,
)
