package app.compat2

/** The transport uploader, built from its providers. */
class TransportUploader(val context: Any?, val backendRegistry: Any?, val eventStore: Any?, val workScheduler: Any?, val executor: Any?, val guard: Any?, val clock: Any?)
