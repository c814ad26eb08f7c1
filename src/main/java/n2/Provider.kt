package n2

object a_2 {
    /** [provider], made once. */
    fun a(provider: Any?): Any? = provider
}
