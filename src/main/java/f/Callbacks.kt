package f

/** Gets an activity result. */
interface b_2<T> {
    fun e(result: T)
}

/** A registered callback [a], or null once it went away. */
class c_2(@JvmField val a: b_2<Any?>?)
