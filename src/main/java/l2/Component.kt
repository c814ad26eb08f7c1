package l2

/** The transport runtime's providers, filled in by DelegatingHolder.build. */
class k_2 {
    var a: Any? = null
    var b: Any? = null
    var c: Any? = null
    var d: Any? = null
    var e: Any? = null
    var f: Any? = null
}

/** The executor provider. */
object m_2 {
    val a = Any()
}
