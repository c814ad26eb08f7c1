package app.compose

// Java-callable name of TextOverflow.Ellipsis (JVM name getEllipsis-gIe3tQ8).
class TextOverflow {
    companion object {
        @JvmName("getEllipsis_gIe3tQ8")
        fun getEllipsis_gIe3tQ8(): androidx.compose.ui.text.style.TextOverflow =
            androidx.compose.ui.text.style.TextOverflow.Ellipsis
    }
}
