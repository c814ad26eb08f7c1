package n2

/** Provides a value. */
interface b_2<T> {
    fun get(): T
}

object a_2 {
    /** [provider], made once. */
    fun a(provider: Any?): Any? = provider
}
