package app.util

object StringUtils {
    fun isBlank(text: String): Boolean = text.isBlank()

    /** The first [max] characters of [text]. */
    fun limit(max: Int, text: String): String = text.take(max)
}

object StringFormatter {
    @JvmStatic
    fun withCountryCode(code: String, phone: String): String = code + phone
}
