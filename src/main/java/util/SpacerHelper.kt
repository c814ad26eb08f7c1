package util

/** String joins for ApiUrls. */
object SpacerHelper {

    /** [text] ending in [suffix], which is added when missing. */
    @JvmStatic
    fun withSuffix(text: String, suffix: String): String = if (text.endsWith(suffix)) text else text + suffix

    @JvmStatic
    fun joinWithSeparator(first: String, separator: String, second: String): String = first + separator + second
}
