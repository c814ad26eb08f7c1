package F3

/** The transport uploader, built from its providers. */
class d_2(val context: Any?, val backendRegistry: Any?, val eventStore: Any?, val workScheduler: Any?, val executor: Any?, val guard: Any?, val clock: Any?)
