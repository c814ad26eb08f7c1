package app.compose

// Java-callable name of the Dp value class constructor (JVM name constructor-impl).
object Dp {
    @JvmStatic
    fun constructor_impl(value: Float): Float = androidx.compose.ui.unit.Dp(value).value
}
