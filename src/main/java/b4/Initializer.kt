package b4

/** The transport's work initializer, built from its providers. */
class x_2(val executor: Any?, val eventStore: Any?, val workScheduler: Any?, val guard: Any?)
