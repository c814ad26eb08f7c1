package app.ui.library

// Maps an index to its item and passes it to the mapper; kinds 0 and 2 return a fixed content type instead.
class MappedCallback(private val mapper: Function1<Any?, Any?>, private val items: List<Any?>, private val kind: Int) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        val option = items[index]
        // For kinds 0 and 2 the mapper still runs for its side effects, but its result is
        // discarded.
        when(kind) { 0 -> {
            mapper.invoke(option)
            return "team"
        }
        1 -> return mapper.invoke(option)
        2 -> {
            mapper.invoke(option)
            return "post"
        } else -> return mapper.invoke(option)
        }
    }
}
