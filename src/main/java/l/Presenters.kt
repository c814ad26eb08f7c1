package l

/** A menu presenter: its own menu [c] and the callback [e]. */
abstract class i {
    abstract val c: k.i?
    abstract val e: k.o_2?
}

/** A popup anchor. */
class C_2

/** Told when the pointer enters ([m]) or leaves ([h]) a menu item. */
interface h0_2 {
    fun h(menu: k.i, item: k.j_2)

    fun m(menu: k.i, item: k.j_2)
}

/** Told of scroll state and position changes. */
interface A_2 {
    fun d(i1: Int)

    fun n(i1: Int)

    fun q(i1: Int)
}
