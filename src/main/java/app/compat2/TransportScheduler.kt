package app.compat2

/** The transport scheduler, built from its providers. */
class TransportScheduler(val executor: Any?, val backendRegistry: Any?, val workScheduler: Any?, val eventStore: Any?, val guard: Any?)
