package app.membership.ui

/** Reads the item at the given index of [items] and returns null. */
class ItemIndexLambda(val items: List<*>, val kind: Int) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // An index outside items throws IndexOutOfBoundsException.
        items[index]
        return null
    }
}
