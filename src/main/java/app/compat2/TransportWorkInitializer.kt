package app.compat2

/** The transport's work initializer, built from its providers. */
class TransportWorkInitializer(val executor: Any?, val eventStore: Any?, val workScheduler: Any?, val guard: Any?)
