/*
 * Turns one incoming value into a new value for a shared MutableState, with the conversion chosen
 * by a fixed fieldIndex. Indices 2, 3 and 14 keep only the digit characters of the text and pass
 * them through StringUtils.limit with a bound of 10, 6 and 6. Indices 16 and 20 store a Boolean,
 * 17 stores a nullable Uri, and every other index stores the text as is. The caller owns
 * fieldState and reads it back, so this object is only the writer.
 */
package app.auth.ui

import android.net.Uri
import androidx.compose.runtime.MutableState
import app.compose.ComposableFunction1
import app.util.StringUtils

/**
 * One instance serves one field: fieldIndex never changes after construction, so every call goes
 * through the same branch.
 */
class AuthFieldUpdater(
    private val fieldState: MutableState<Any?>,
    private val fieldIndex: Int,
) : ComposableFunction1 {

    override fun invoke(o: Any?) {
        // Each branch casts with as, so an input of the wrong type throws a ClassCastException
        // instead of being stored; the String branches also throw on null.
        when (fieldIndex) {
            0 -> {
                val s = o as String
                fieldState.value = s
            }
            1 -> {
                val s = o as String
                fieldState.value = s
            }
            // Keeps digits in their original order, so "a1b2-3" becomes "123" before the bound of
            // 10 is applied.
            2 -> {
                val s = o as String
                val builder = StringBuilder()
                val length = s.length
                for (i in 0 until length) {
                    val charAt = s[i]
                    if (charAt.isDigit()) {
                        builder.append(charAt)
                    }
                }
                val digits = builder.toString()
                // Filtering runs before limit, so separators such as spaces or dashes do not use
                // up any of the 10 positions.
                fieldState.value = StringUtils.limit(10, digits)
            }
            3 -> {
                val s = o as String
                val builder = StringBuilder()
                val length = s.length
                for (i in 0 until length) {
                    val charAt = s[i]
                    if (charAt.isDigit()) {
                        builder.append(charAt)
                    }
                }
                val digits = builder.toString()
                // Same digit filter as index 2, but with a bound of 6.
                fieldState.value = StringUtils.limit(6, digits)
            }
            4 -> {
                val s = o as String
                fieldState.value = s
            }
            5 -> {
                val s = o as String
                fieldState.value = s
            }
            6 -> {
                val s = o as String
                fieldState.value = s
            }
            7 -> {
                val s = o as String
                fieldState.value = s
            }
            8 -> {
                val s = o as String
                fieldState.value = s
            }
            9 -> {
                val s = o as String
                fieldState.value = s
            }
            10 -> {
                val s = o as String
                fieldState.value = s
            }
            11 -> {
                val s = o as String
                fieldState.value = s
            }
            12 -> {
                val s = o as String
                fieldState.value = s
            }
            13 -> {
                val s = o as String
                fieldState.value = s
            }
            14 -> {
                val s = o as String
                val builder = StringBuilder()
                val length = s.length
                for (i in 0 until length) {
                    val charAt = s[i]
                    if (charAt.isDigit()) {
                        builder.append(charAt)
                    }
                }
                val digits = builder.toString()
                // Same filter and bound of 6 as index 3.
                fieldState.value = StringUtils.limit(6, digits)
            }
            15 -> {
                val s = o as String
                fieldState.value = s
            }
            16 -> {
                // Indices 16 and 20 are the only Boolean fields; a String sent here fails the
                // cast.
                val b1 = o as Boolean
                fieldState.value = b1
            }
            17 -> {
                // The nullable cast lets a null value through, so this field can be cleared.
                val uri = o as Uri?
                fieldState.value = uri
            }
            18 -> {
                val s = o as String
                fieldState.value = s
            }
            19 -> {
                val s = o as String
                fieldState.value = s
            }
            20 -> {
                val b1 = o as Boolean
                fieldState.value = b1
            }
            21 -> {
                val s = o as String
                fieldState.value = s
            }
            else -> {
                // Any index not listed above, including a negative one, is treated as plain text.
                val s = o as String
                fieldState.value = s
            }
        }
        return Unit
    }
}
