package r

/** A camera's control, to which capture-result listeners are added ([h]). */
interface i {
    fun h(listener: b0_2)
}

/** The capture-result listener of the torch state that [owner] holds. */
class b0_2(@JvmField val owner: Any)
