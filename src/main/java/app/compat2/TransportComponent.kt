package app.compat2

/** The transport runtime's providers, filled in by DelegatingHolder.build. */
class TransportComponent {
    var a: Any? = null
    var b: Any? = null
    var c: Any? = null
    var d: Any? = null
    var e: Any? = null
    var f: Any? = null
}

/** The executor provider. */
object ExecutorProvider {
    val executor = Any()
}
