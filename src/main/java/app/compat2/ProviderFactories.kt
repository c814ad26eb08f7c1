package app.compat2

/** A two-provider factory; [kind] 11 is the backend registry. */
class BackendRegistryFactory(val kind: Int, val first: Any?, val second: Any?)

/** A two-provider factory; [kind] 14 is the event store. */
class EventStoreFactory(val kind: Int, val first: Any?, val second: Any?)

/** A three-provider factory; [kind] 19 is the runtime, 20 the work scheduler. */
class ThreeProviderFactory(val first: Any?, val second: Any?, val third: Any?, val kind: Int, val flag: Boolean)
