package app.compat2

object Singletons {
    /** [provider], made once. */
    fun provider(provider: Any?): Any? = provider
}
