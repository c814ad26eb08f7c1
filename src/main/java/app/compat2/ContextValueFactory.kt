package app.compat2

/** A factory over a context provider; [kind] 0 makes the creation context, 1 the database name. */
class ContextValueFactory(val contextProvider: Any?, val kind: Int)
